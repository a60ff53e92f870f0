/*
 * Covers the contacts tab and the user tab of the main screen. The first test lists contacts and
 * taps a dial button; the second starts logged out, fails one login, logs in, opens info, salary
 * and about, turns auto-login off and logs out. Screens opened from the user tab are checked
 * through next(), which reads the intent the main screen started last.
 */
package com.erp.wczd;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.erp.wczd.ui.activity.AboutActivity_;
import com.erp.wczd.ui.activity.LoginActivity;
import com.erp.wczd.ui.activity.MainActivity_;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.erp.wczd.ErpTestSupport.next;
import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab, and the user centre (login, user info, salary, about, auto-login switch, logout). */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    @Test
    public void contactsDialFromTheList() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();
        click(main.findViewById(R.id.indicator_contacts));
        ListView contacts = main.findViewById(R.id.contacts_listview);
        // Contacts arrive from the backend after the tab opens, so the test waits for laid-out
        // rows.
        waitFor("the contacts", () -> contacts.getChildCount() > 0);
        // Rows are grouped under letter headings, and each contact row shows a name and number.
        assertTrue(texts(contacts), texts(contacts).startsWith("L|李四|13800000002|S|孙七|13800000005|W|王五|"));
        // Child 0 holds the first heading and contact together, so its dial button dials that
        // contact.
        contacts.getChildAt(0).findViewById(R.id.ibtn_tel).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialler with the number filled in; it places no
        // call.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000002", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void loginWrongThenRightThenUseAndLogout() {
        // Only the backend and a cleared login, not ErpTestSupport.login, so the user tab opens on
        // its login button.
        com.wz.digital.wczd.TestSupport.startBackend();
        ((ProxyApplication) RuntimeEnvironment.getApplication()).setLoginInfo(null);
        MainActivity_ main = ErpTestSupport.main();
        click(main.findViewById(R.id.indicator_user));
        assertEquals("登录|", texts(main.findViewById(R.id.user_btn_login)));
        main.findViewById(R.id.user_btn_login).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("wrong");
        login.findViewById(R.id.login_btn_login).performClick();
        // A wrong password must give the error toast and leave the login screen open for the
        // second try.
        waitFor("the error", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("Zs@123456");
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor("the login", login::isFinishing);
        // Pause and resume make the main screen run its resume step again, after which the user
        // tab must show the logged-in state.
        ErpTestSupport.mainScreen.pause().resume();
        // The greedy pattern drops every text up to the last "|" before the user's name, so only
        // the user tab's own texts are compared.
        assertEquals("张三|个人信息|工资|关于|自动登录|退出|", texts(main.findViewById(R.id.viewpager)).replaceAll(".*\\|(张三\\|)", "$1"));

        main.findViewById(R.id.user_info).performClick();
        // Info and salary open the same web screen with type=a1 and type=a2 in the URL.
        assertTrue(next(main, BaseWebviewActivity_.class).getIntent().getStringExtra("url").contains("/app/userinfo?type=a1"));
        main.findViewById(R.id.user_salary).performClick();
        assertTrue(next(main, BaseWebviewActivity_.class).getIntent().getStringExtra("url").contains("/app/userinfo?type=a2"));
        main.findViewById(R.id.user_about_rl).performClick();
        next(main, AboutActivity_.class);

        Switch auto = main.findViewById(R.id.user_land_switch);
        // setChecked(true) then performClick toggles the switch to off; with auto-login off no
        // password stays saved, so the stored value reads as the default "".
        auto.setChecked(true);
        auto.performClick();
        assertEquals("", main.getSharedPreferences("login", 0).getString("password", ""));
        main.findViewById(R.id.user_btn_quit).performClick();
        // Logging out clears the login info and shows the login button again.
        assertNull(((ProxyApplication) main.getApplication()).getLoginInfo());
        assertTrue(main.findViewById(R.id.user_btn_login).isShown());
    }
}
