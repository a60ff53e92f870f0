// Stand-in for EasyPermission (com.zyq.easypermission, not served here): one permission request. requestPermission() answers at once when all are granted; otherwise it asks
// through the resumed activity (found via EasyPermissionHelper) with ActivityCompat.requestPermissions, and the
// activity's onRequestPermissionsResult hands the answer to EasyPermissionHelper, which calls the result back.
package com.zyq.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.ActivityCompat;

import com.zyq.easypermission.bean.PermissionAlertInfo;

public class EasyPermission {
    int requestCode;
    String[] perms = new String[0];
    EasyPermissionResult result;

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public boolean hasPermission(String... permissions) {
        Context context = EasyPermissionHelper.application();
        for (String p : permissions) {
            if (context.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission setAutoOpenAppDetails(boolean autoOpenAppDetails) {
        return this;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo) {
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    public void requestPermission() {
        if (hasPermission(perms)) {
            if (result != null) {
                result.onPermissionsAccess(requestCode);
            }
            return;
        }
        Activity activity = EasyPermissionHelper.resumedActivity();
        EasyPermissionHelper.getInstance().pending.put(requestCode, this);
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }
}
