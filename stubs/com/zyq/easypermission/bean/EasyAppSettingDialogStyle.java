// Stand-in for EasyPermission (com.zyq.easypermission, not served here): the style of the go-to-settings dialog (kept only).
package com.zyq.easypermission.bean;

public class EasyAppSettingDialogStyle {
    public EasyAppSettingDialogStyle(DialogStyle style) {
    }

    public enum DialogStyle {
        STYLE_DEFAULT
    }
}
