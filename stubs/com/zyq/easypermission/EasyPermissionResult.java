// Stand-in for EasyPermission (com.zyq.easypermission, not served here): the outcome of a request: all granted, or the denied permissions.
package com.zyq.easypermission;

import java.util.List;

public class EasyPermissionResult {
    public void onPermissionsAccess(int requestCode) {
    }

    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }
}
