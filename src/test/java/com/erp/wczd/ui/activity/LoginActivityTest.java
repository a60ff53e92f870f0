/*
 * Checks the old login screen against the test backend. typeAndLogin fills in the name, password
 * and save-password box and presses login. On success the screen stores the login, registers the
 * user name as the push account and finishes, and the main screen's unread count updates. The
 * forgotten-password link opens a web page that closes when the page's alert reports the password
 * as changed.
 */
package com.erp.wczd.ui.activity;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.erp.wczd.ErpTestSupport;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

import static com.wz.digital.wczd.TestSupport.startBackend;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on the old login screen, and its forgotten-password page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The save flag decides whether the password is kept in the "login" preferences.
     */
    private static LoginActivity typeAndLogin(String name, String password, boolean save) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.login_edit_password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.save_psw_cb)).setChecked(save);
        screen.findViewById(R.id.login_btn_login).performClick();
        return screen;
    }

    @Test
    public void aWrongPasswordShowsTheError() {
        startBackend();
        LoginActivity screen = typeAndLogin("zhangsan", "wrong", false);
        waitFor("the error", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login keeps the screen open and stores no login info in the application.
        assertTrue(!screen.isFinishing() && ((ProxyApplication) screen.getApplication()).getLoginInfo() == null);
    }

    @Test
    public void loggingInStoresTheLoginBindsPushAndRefreshesTheTabs() {
        // The main screen is built first so its tab badge exists and can be watched; the badge is
        // the second child of the notification tab's parent.
        MainActivity_ main = ErpTestSupport.main();
        QBadgeView badge = (QBadgeView) ((ViewGroup) main.findViewById(R.id.indicator_notification).getParent()).getChildAt(1);
        LoginActivity screen = typeAndLogin("zhangsan", "Zs@123456", true);
        waitFor("the login", screen::isFinishing);
        // Because save was checked, the password is kept in the "login" preferences.
        assertEquals("Zs@123456", RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("password", ""));
        // The push service's account is set to the user name on login.
        assertEquals("zhangsan", PushServiceFactory.getCloudPushService().getAccount());
        // After login the unread count is fetched again and shown on the tab.
        waitFor("the unread count on the tab", () -> badge.getBadgeNumber() == 3);
    }

    @Test
    public void theForgottenPasswordPageClosesOnceChanged() {
        startBackend();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.forget_psw_tv).performClick();
        FPWebViewActivity_ page = ErpTestSupport.next(screen, FPWebViewActivity_.class);
        WebView web = page.findViewById(R.id.webview);
        // The Tencent X5 WebView wraps a platform WebView, and the shadow of that inner view
        // records the URL loaded.
        assertEquals("https://auth.example/forgetPassword", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        // the page's alert after the new password was saved
        web.getWebChromeClient().onJsAlert(web, "https://auth.example/forgetPassword", "密码修改成功", new JsResult() {
            public void cancel() {
            }

            public void confirm() {
            }
        });
        assertTrue(page.isFinishing());
    }
}
