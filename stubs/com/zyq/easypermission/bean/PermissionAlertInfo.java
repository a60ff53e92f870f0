// Stand-in for EasyPermission (com.zyq.easypermission, not served here): the title and message explaining a request.
package com.zyq.easypermission.bean;

public class PermissionAlertInfo {
    public PermissionAlertInfo(String title, String message) {
    }
}
