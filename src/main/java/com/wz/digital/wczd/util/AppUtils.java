/*
 * Android helpers that hand a downloaded APK to the system installer and then end this process,
 * detect tablet-sized screens, and log the app's tasks and live activities. getTask calls
 * getAllActivitys, which reads the activity map kept by the framework's ActivityThread through
 * reflection.
 */
package com.wz.digital.wczd.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUtils {

    /**
     * File name used for the downloaded installer package.
     */
    public static final String APK_NAME = "wczd.apk";

    /**
     * 安装应用
     *
     * @param context
     * @param apkPath apk下载路径
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The process is killed right after startActivity returns, so no code after installApk in
        // the caller gets to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * 判读是否是平板电脑
     *
     * @param context
     * @return
     */
    public static boolean isPad(Context context) {
        // Masks the size bits of screenLayout; LARGE and XLARGE count as a pad, while SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Logs each app task's id, base and top activity and activity count; the full live-activity
     * list is fetched and logged inside the loop, so it repeats once for every task.
     */
    public static void getTask(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : appTasks) {
            ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
            Log.d("wczd---->", taskInfo.taskId + ":baseActivity:" + taskInfo.baseActivity + ",topActivity" + taskInfo.topActivity+"---"+taskInfo.numActivities);
            List<Activity> allActivitys = getAllActivitys();
            for(Activity activity:allActivitys){
                Log.d("wczd---->", activity.getLocalClassName());
            }
        }
    }

    /** 每个应用activity */
    public static List<Activity> getAllActivitys() {
        List<Activity> list = new ArrayList<Activity>();
        try {
            // Uses hidden framework members: currentActivityThread returns the process's
            // ActivityThread, whose mActivities map holds one record per activity, and each
            // record's activity field gives the instance.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object activityThread = activityThreadMethod.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);

            for (Object record : activities.entrySet()) {
                Object v = ((Map.Entry) record).getValue();
                Field activityField = v.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(v);
                list.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
