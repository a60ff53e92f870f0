package com.erp.wczd;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.erp.wczd.ui.activity.LoginActivity;
import com.erp.wczd.ui.activity.MainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.wz.digital.wczd.TestSupport.startBackend;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the old screens' tests share: logging in on the old login screen, the old main screen, following a started screen. */
public final class ErpTestSupport {
    private ErpTestSupport() {
    }

    /** Types the user's number and password into the old login screen and taps login; returns when it closes. */
    public static void login(String username, String password) {
        startBackend();
        ProxyApplication app = (ProxyApplication) RuntimeEnvironment.getApplication();
        app.setLoginInfo(null);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_edit_name)).setText(username);
        ((EditText) screen.findViewById(R.id.login_edit_password)).setText(password);
        screen.findViewById(R.id.login_btn_login).performClick();
        waitFor("the old login", () -> screen.isFinishing() && app.getLoginInfo() != null);
    }

    /** The old main screen last opened by main(). */
    public static org.robolectric.android.controller.ActivityController<MainActivity_> mainScreen;

    /** The old main screen (privacy terms agreed before). */
    public static MainActivity_ main() {
        startBackend();
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putInt("privacy", 1).commit();
        mainScreen = Robolectric.buildActivity(MainActivity_.class).setup();
        return mainScreen.get();
    }

    /** Opens the screen the given one started last (as the system does). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Drags a pull-to-refresh list down (refresh) or up (next page) as a finger does. */
    public static void pull(android.view.View list, boolean down) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, from = down ? 50 : 450, to = down ? 450 : 50;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    /** What an X5 web view shows: the data it was given last, else the URL it loaded last ("" for none). */
    public static String loaded(com.tencent.smtt.sdk.WebView view) {
        org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view.getView());
        return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : String.valueOf(web.getLastLoadedUrl());
    }
}
