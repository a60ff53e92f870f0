/*
 * Opens the screen that matches a notification: most helpers put the notification's URL into an
 * Intent and start a web-view activity from the given context. One helper opens a hybrid module
 * through GmuManager, and one first fetches a version number over HTTP. The Aqyh and YYXT helpers
 * cast the context to BaseActivity to read the current user, so they need a BaseActivity. The YYXT
 * helper finishes asynchronously on an OkHttp callback and opens the page only if the version
 * request succeeds.
 */
package com.erp.wczd.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.model.HawkeyeVersionModel;
import com.erp.wczd.model.NotificationModel;
import com.erp.wczd.model.UserInfoModel;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.DJNotificationActivity_;
import com.erp.wczd.ui.activity.attendance.TabAttendanceActivity;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.DataCenterWebActivity_;
import com.erp.wczd.ui.activity.webview.XiechenWebviewActivity_;
import com.erp.wczd.ui.activity.webview.zp.ZpChooserWebActivity;
import com.wellebex.WCHsJsApiManager.JSAPI.LightJSAPI;
import com.wellebex.gmubase.manager.GmuManager;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLaunchTools {

    /**
     * Starts the generic web view with the given title and URL as extras; unlike the other helpers
     * it takes plain strings instead of a NotificationModel.
     */
    public static void launchAcitivity(final Context context, String title, String url){
        Intent intentXiecheng = new Intent(context, BaseWebviewActivity_.class);
        intentXiecheng.putExtra("title",title);
        intentXiecheng.putExtra("url",url);
        context.startActivity(intentXiecheng);
    }

    // 启动考勤界面
    public static void launchAttendanceActivity(final Context context){

        context.startActivity(new Intent(context, TabAttendanceActivity.class));
    }

    // 启动待阅活动的列表界面
    public static void launchDJNOtificationActivity(final Context context, NotificationModel notificationModel){

        Intent intentDJNotification = new Intent(context, DJNotificationActivity_.class);
        intentDJNotification.putExtra("data",notificationModel);
        context.startActivity(intentDJNotification);
    }

    public static void launchXCActivity(final Context context, NotificationModel notificationModel) {

        Intent intentXiechen = new Intent(context, XiechenWebviewActivity_.class);
        intentXiechen.putExtra("url",notificationModel.getUrl());
        context.startActivity(intentXiechen);
    }

    public static void launchAqyhActivity(final Context context, NotificationModel notificationModel) {
        // Throws ClassCastException if context is not a BaseActivity. The user's userid and
        // textfield5 go into LightJSAPI's static fields, as its oaId and userId in that order, so
        // the opened page can read them back through getIdentity.
        UserInfoModel currentUser = ((BaseActivity)context).getUserInfoModel();
        LightJSAPI.setId(currentUser.getUserid(), currentUser.getTextfield5());
        JSONObject data = new JSONObject();
        try {
            data.put("startPage",notificationModel.getUrl());
            data.put("id","id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GmuManager.getInstance().openGmu(context,"gmu://jsnative",data,null);
    }

    public static void launchZhbxActivity(final Context context, NotificationModel notificationModel) {
        Intent intentBxDetail = new Intent(context, ZpChooserWebActivity.class);
        intentBxDetail.putExtra("url",notificationModel.getUrl());
        intentBxDetail.putExtra("hideTitle",true);
        context.startActivity(intentBxDetail);
    }

    public static void launchYYXTActivity(final Context context, NotificationModel notificationModel) {

        Request request = new Request.Builder()
                .url("http://version.service.example/he-service/app/version")
                .get()
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();

        // The call is enqueued, so this method returns at once and the page opens later from
        // OkHttp's callback thread; a network failure only logs the exception and nothing opens.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked, and an unsuccessful or blank
                // response ends the flow silently.
                String responseStr = response.body().string();

                if(!response.isSuccessful() || StringUtil.isBlank(responseStr)){
                    return;
                }
                HawkeyeVersionModel hawkeyeVersionModel = JSON.parseObject(responseStr, HawkeyeVersionModel.class);

                // Only a parsed model whose msg is exactly "success" and whose data is non-null
                // goes on.
                if (hawkeyeVersionModel == null || !"success".equals(hawkeyeVersionModel.getMsg())
                        || hawkeyeVersionModel.getData() == null) {
                    return;
                }
                String url = notificationModel.getUrl();
                BaseActivity baseActivity = (BaseActivity) context;
                UserInfoModel userInfoModel = baseActivity.getUserInfoModel();

                String sceneidMD5Origin = "[www.company.example]["+userInfoModel.getUserid()+"]";
                // The scene id is the userid inside this bracketed pattern, passed through
                // DisgestKit.encode and upper-cased.
                String sceneid = DisgestKit.encode(sceneidMD5Origin).toUpperCase();

                String version = URLEncoder.encode(String.valueOf(hawkeyeVersionModel.getData().getVersion()), "UTF-8");
                // The parameters are appended to the notification URL with no separator, so that
                // URL must already end in ? or &; for ".../page?" and userid u1 the result is
                // ".../page?username=u1&sceneid=...&version=...".
                String gotoURL = url+"username="+userInfoModel.getUserid()+ "&sceneid="+sceneid+"&version="+version;

                Bundle bundle = new Bundle();
                bundle.putString("url", gotoURL);
                baseActivity.openDefaultActivityNotClose(DataCenterWebActivity_.class, bundle);
            }
        });

    }

}
