/*
 * Requests Android runtime permissions for one activity and reports the outcome through a
 * CallBack. request stores the request code and callback, then asks only for the permissions not
 * yet granted. It calls grantAll at once when none are missing or the device is below API 23. The
 * activity must forward its onRequestPermissionsResult here. On the first denial, a dialog offers
 * to ask again or give up.
 */
package com.wz.digital.wczd.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wz.digital.wczd.view.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 权限请求工具类
 */
public class PermissionUtils {
    private int mReqCode;
    private Activity mActivity;
    private CallBack mCallBack;

    public PermissionUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void request(List<String> permission, int requestCode, CallBack callBack) {
        mReqCode = requestCode;
        mCallBack = callBack;
        // SDK_INT是一个常量，值就是当前设备的版本，6.0系统 SDK_INT就是23
        // Build.VERSION_CODES.M是一个常量，值就是23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callBack.grantAll(mActivity);
            return;
        }
        // The null check comes after the version test, so below API 23 grantAll runs even with a
        // null activity.
        if (mActivity == null) {
            throw new IllegalArgumentException("activity is null.");
        }
        List<String> unGranted = new ArrayList<>();
        for (String s : permission) {
            // 检查该权限是否已经获取
            int result = mActivity.checkSelfPermission(s);
            if (result != PackageManager.PERMISSION_GRANTED) {
                unGranted.add(s);
            }
        }
        // 如果没有未授权的权限，回调权限通过
        if (unGranted.isEmpty()) {
            callBack.grantAll(mActivity);
            return;
        }
        // 向用户申请授权
        mActivity.requestPermissions(unGranted.toArray(new String[0]), requestCode);
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored. mReqCode and mCallBack come from the latest
        // request call.
        if (requestCode == mReqCode) {
            for (int i=0; i<grantResults.length ;i++){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                final PermissionDialog dialog = new PermissionDialog(mActivity);
                dialog.setMessage("").setTitle("123")
                        .setOnClickBottomListener(new PermissionDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Asks again for the same array with the same code, so the answer
                                // returns through this method.
                                mActivity.requestPermissions(permissions, requestCode);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                                mCallBack.denied();
                            }
                        }).show();
                // Only one dialog is shown, for the first denied entry; later entries are not
                // examined.
                return;
            }
            // An empty result array, which Android delivers when a request is interrupted,
            // triggers neither callback.
            if (grantResults.length > 0) {
                mCallBack.grantAll(mActivity);
            }
        }
    }

    /**
     * 系统请求权限回调 -- 自定义权限回调
     */
    public interface CallBack {
        /**
         * 授予所有权限
         */
        void grantAll(Activity activity);

        void denied();
    }
}
