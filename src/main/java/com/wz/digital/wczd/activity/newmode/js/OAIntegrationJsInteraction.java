/*
 * Exposes native actions to JavaScript running in a WebView: the page calls these bridge methods,
 * and most of them hand off to FunctionJumpUtils to open a native screen or another web view.
 * getDefaultEncodeParams is the one that returns data. It reads the current user from the
 * LiveDataBus "user" channel and returns that user's credentials as an encoded JSON string.
 * mContext is shared by every call and is cast to Activity or NewMainActivity in some methods, so
 * the host passed in, or later set through setContext, must be of that type.
 */
package com.wz.digital.wczd.activity.newmode.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.newmode.NewMainActivity;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.util.OkhttpUtils;

public class OAIntegrationJsInteraction {

    /**
     * Host that every bridge call uses to start screens; setContext replaces it without recreating
     * the bridge.
     */
    Context mContext;

    public OAIntegrationJsInteraction(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 一体化跳转详情页
     */
    @JavascriptInterface
    public void onOpenDefaultPage(String url, String title) {

        // Checks run in order and the first match wins, so a title containing both 添加应用 and OA门户
        // takes the first branch; a null title throws here.
        if (title.contains("添加应用")) {
            // Started for a result with request code 1001 so the host activity can recognise the
            // return from this page.
            Intent intent = getBaseIntent(url, title);
            ((Activity) mContext).startActivityForResult(intent, 1001);

        } else if (title.contains("OA门户")) {
            FunctionJumpUtils.openOAWebview(mContext, url, title);
        } else {
            FunctionJumpUtils.openBaseWebview(mContext, title, url);
        }
    }

    /**
     * Passes title and url as Bundle extras under those exact keys for BaseWebviewActivity to
     * read.
     */
    private Intent getBaseIntent(String url, String title) {
        Intent intent = new Intent(mContext, BaseWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        return intent;
    }

    @JavascriptInterface
    public String getDefaultEncodeParams() {
        // Null until a user has been posted to the "user" channel, for example before login.
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        JSONObject object = new JSONObject();
        if (null != userInfo) {
            object.put("loginid", userInfo.getLoginId());
            object.put("access_token", userInfo.getAccessToken());
            object.put("refresh_token", userInfo.getRefreshToken());
        } else {
            // Without a user only an empty loginid is sent; the token keys are left out entirely.
            object.put("loginid", "");
        }
        // The page receives the output of OkhttpUtils.encode, not readable JSON.
        return OkhttpUtils.encode(object.toJSONString());
    }

    /**
     * 曹操专车
     */
    @JavascriptInterface
    public void onOpenCaocao() {
        FunctionJumpUtils.openCCZC(mContext, "曹操专车");
    }

    @JavascriptInterface
    public void onOpenMayCur(String url) {
        FunctionJumpUtils.openZHBX(mContext, url, "智慧报销");
    }

    @JavascriptInterface
    public void onOpenAppUpdateLog() {
        FunctionJumpUtils.openVersionAxisTime(mContext);
    }

    @JavascriptInterface
    public void onOpenYTQCApp() {
        FunctionJumpUtils.openYTQCApp(mContext);
    }

    @JavascriptInterface
    public void onOpenXieChen() {
        FunctionJumpUtils.openXieChenActivity(mContext);
    }

    @JavascriptInterface
    public void onOpenSafetyManange(String url) {
        // The user may be null here and is passed on unchanged.
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        FunctionJumpUtils.openAQGK(mContext, url, userInfo);
    }

    @JavascriptInterface
    public void onOpenAttendance() {
        FunctionJumpUtils.openAttendance(mContext);
    }

    @JavascriptInterface
    public void onOpenYGJ(String url, String title) {
        FunctionJumpUtils.openYGJ(mContext, url, title);
    }

    @JavascriptInterface
    public void onOpenScan() {
        ((NewMainActivity) mContext).onScan();
    }

    @JavascriptInterface
    public void onReLoginCallback(String call) {
        Log.d("wczd---->", "onReLoginCallback = " + call);
        // Boolean.valueOf is true only for "true" in any letter case, so "false", "1", an empty
        // string or null all lead to refreshUser.
        if (!Boolean.valueOf(call)) {
            ((NewMainActivity) mContext).refreshUser();
        }
    }
}
