/*
 * Turns a menu or a named function into a started screen. jumpToHandleActivity is the entry for
 * menus: it sends a caller with no UserInfo to LoginActivity. Otherwise it matches the menu code
 * against the MENU_ constants and calls the matching open method. Unknown codes open the menu url
 * in BaseWebviewActivity, or nothing when the url is empty. Every screen start goes through
 * newIntent, and title and url are passed as the "title" and "url" extras.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.activity.AttendanceTabActivity;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.activity.VersionTimeAxisActivity;
import com.wz.digital.wczd.activity.XieChenActivity;
import com.wz.digital.wczd.activity.webview.CcWebviewActivity;
import com.wz.digital.wczd.activity.webview.OAWebviewActivity;
import com.wz.digital.wczd.activity.webview.ZHBXWebviewActivity;
import com.wz.digital.wczd.model.Menu;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.wrapper.RecordMananger;

/**
 * 功能跳转: opens the screen of a function or a menu.
 */
public class FunctionJumpUtils {

    // menuCode of the home/config menus that open a native function; every other menu opens its menuUrl
    public static final String MENU_ATTENDANCE = "1001";
    public static final String MENU_OA = "1002";
    public static final String MENU_ZHBX = "1004";
    public static final String MENU_XIECHEN = "1006";
    public static final String MENU_CCZC = "1007";
    public static final String MENU_DJ = "1008";
    public static final String MENU_AQGK = "1009";
    public static final String MENU_YGJ = "1010";
    public static final String MENU_YTQC = "1011";
    public static final String MENU_VERSION = "1012";

    /**
     * Opens any Activity class with no extras.
     */
    public static void openActivity(Context context, Class<?> cls) {
        context.startActivity(newIntent(context, cls));
    }

    public static void openBaseWebview(Context context, String title, String url) {
        Intent intent = newIntent(context, BaseWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * SSO pages: the OA web screen appends the encoded login id.
     */
    public static void openDefaultWebview(Context context, String url, String title) {
        // Forwards to openOAWebview. Note the argument order, url then title, which is the reverse
        // of openBaseWebview.
        openOAWebview(context, url, title);
    }

    /**
     * 党建页面: the page is opened for the current user.
     */
    public static void openDjWebview(Context context, String title, String url) {
        // The user comes from the "user" entry of LiveDataBus; with no value there, the url is
        // opened unchanged.
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        if (userInfo != null) {
            url = url + (url.contains("?") ? "&" : "?") + "loginid=" + userInfo.getLoginId();
        }
        openBaseWebview(context, title, url);
    }

    public static void openOAWebview(Context context, String url, String title) {
        Intent intent = newIntent(context, OAWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 曹操专车: the screen builds its own page address after the permission check.
     */
    public static void openCCZC(Context context, String title) {
        Intent intent = newIntent(context, CcWebviewActivity.class);
        intent.putExtra("title", title);
        // about:blank is an empty page, so this extra loads no remote content.
        intent.putExtra("url", "about:blank");
        context.startActivity(intent);
    }

    /**
     * 智慧报销
     */
    public static void openZHBX(Context context, String url, String title) {
        Intent intent = newIntent(context, ZHBXWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openVersionAxisTime(Context context) {
        openActivity(context, VersionTimeAxisActivity.class);
    }

    /**
     * 元通汽车小程序, opened in WeChat.
     */
    public static void openYTQCApp(Context context) {
        // A WeChat API object is created on each call; the request names the mini program and asks
        // for its release version.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_YTQC_MINI_PROGRAM_ID";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static void openXieChenActivity(Context context) {
        openActivity(context, XieChenActivity.class);
    }

    /**
     * 安全管控: the page gets the encoded login id of the user.
     */
    public static void openAQGK(Context context, String url, UserInfo userInfo) {
        if (userInfo != null) {
            JSONObject params = new JSONObject();
            params.put("loginid", userInfo.getLoginId());
            // With a user, OkhttpUtils.overrideUrl builds the new url from the given url and the
            // loginid parameter; without a user, the url stays as given.
            url = OkhttpUtils.overrideUrl(url, params);
        }
        Intent intent = newIntent(context, BaseWebviewActivity.class);
        // RECORD_AQGK is used both as the screen title and as the record-type extra.
        intent.putExtra("title", RecordMananger.RECORD_AQGK);
        intent.putExtra("url", url);
        intent.putExtra(RecordMananger.ARG_RECORD_TYPE, RecordMananger.RECORD_AQGK);
        context.startActivity(intent);
    }

    public static void openAttendance(Context context) {
        openActivity(context, AttendanceTabActivity.class);
    }

    public static void openYGJ(Context context, String url, String title) {
        openBaseWebview(context, title, url);
    }

    /**
     * Opens the function of a home or config menu; without a user it opens login.
     */
    public static void jumpToHandleActivity(Context context, UserInfo userInfo, Menu menu) {
        // A null user returns before menu is read, so menu may be null in that case.
        if (userInfo == null) {
            openActivity(context, LoginActivity.class);
            return;
        }
        // A null code becomes the empty string because a switch on a null String throws
        // NullPointerException; the empty string matches no case and falls to default.
        String code = menu.getMenuCode() == null ? "" : menu.getMenuCode();
        String url = menu.getMenuUrl();
        String title = menu.getMenuTitle();
        // Ten codes have their own screen. For example, code 1004 opens ZHBXWebviewActivity with
        // the menu url and title, while a code such as 1003 falls to default.
        switch (code) {
            case MENU_ATTENDANCE:
                openAttendance(context);
                break;
            case MENU_OA:
                openOAWebview(context, url, title);
                break;
            case MENU_CCZC:
                // The menu url is not passed on here; openCCZC sets the url extra itself.
                openCCZC(context, title);
                break;
            case MENU_ZHBX:
                openZHBX(context, url, title);
                break;
            case MENU_DJ:
                openDjWebview(context, title, url);
                break;
            case MENU_AQGK:
                openAQGK(context, url, userInfo);
                break;
            case MENU_YGJ:
                openYGJ(context, url, title);
                break;
            case MENU_YTQC:
                openYTQCApp(context);
                break;
            case MENU_XIECHEN:
                openXieChenActivity(context);
                break;
            case MENU_VERSION:
                openVersionAxisTime(context);
                break;
            default:
                // An unknown code with a null or empty url does nothing.
                if (!TextUtils.isEmpty(url)) {
                    openBaseWebview(context, title, url);
                }
                break;
        }
    }

    /**
     * Callers may pass an application context, so a new task is asked for then.
     */
    private static Intent newIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // AndroidRuntimeException; an Activity context keeps the new screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
