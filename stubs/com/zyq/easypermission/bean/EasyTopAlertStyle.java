// Stand-in for EasyPermission (com.zyq.easypermission, not served here): the style of the top alert (kept only).
package com.zyq.easypermission.bean;

public class EasyTopAlertStyle {
    public EasyTopAlertStyle(AlertStyle style) {
    }

    public enum AlertStyle {
        STYLE_DEFAULT
    }
}
