/*
 * Helpers that check whether a package is installed and send the user to an app-store details page
 * for a fixed app id. isAppAvailable scans the whole installed-application list from
 * getAllInstalledPackageNames, while isAppInstalled asks PackageManager about a single package
 * directly. The string constants are app-store package names that can be given to launchAppDetail
 * to choose which store opens.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateUtils {
    public static final String HUAWEI = "com.huawei.appmarket";
    public static final String VIVO = "com.bbk.appstore";
    public static final String OPPO = "com.oppo.market";
    public static final String YYB = "com.tencent.android.qqdownloader";
    public static final String OPlus = "com.heytap.market";
    public static final String XIAOMI = "com.xiaomi.market";

    public static Boolean isAppAvailable(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        List<String> pName = new ArrayList<String>();
        pName = getAllInstalledPackageNames(packageManager);
        // An empty package list is logged and reported as not available rather than searched.
        if (pName.size() != 0) {
            return pName.contains(packageName);
        } else {
            Log.d("wczd---->", "pName.size = 0");
            return false;
        }
    }


    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException is how PackageManager signals that the package is absent, so
            // it is mapped to false instead of propagating.
            pm.getApplicationInfo(packageName, 1152);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 启动到应用商店app详情界面
     *
     * @param context
     * @param appPkg 应用商店包名，为空时由系统选择
     */
    public static void launchAppDetail(Context context, String appPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=com.erp.wczd");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appPkg)) {
                intent.setPackage(appPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> getAllInstalledPackageNames(PackageManager packageManager) {
        List<String> packNames = new ArrayList<String>();
        // Flag 0 requests plain ApplicationInfo; every package name is collected and logged in the
        // order the system returns them.
        List<ApplicationInfo> list = packageManager.getInstalledApplications(0);
        for (int i = 0; i < list.size(); ++i) {
            ApplicationInfo app = list.get(i);
            packNames.add(app.packageName);
            Log.i("wczd---->", "pkname:" + app.packageName);
        }
        return packNames;
    }
}
