/*
 * Static helpers that read the device's ANDROID_ID setting and this app's installed versionName.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device and app facts sent with requests.
 */
public class Utils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            // Looks up this app's own package. On NameNotFoundException it prints the trace and
            // returns an empty string instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
