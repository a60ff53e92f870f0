/*
 * Drives a logged-in user through MainActivity under Robolectric: the unlock screen that the
 * biometric setting brings up, the silent re-login when the stored check-in time is old, the
 * settings screen's logout, cache clearing and about entry, and the switch to the new mode through
 * the chooser and the splash. Each test starts from the state loggedIn sets and reads the current
 * user through user(). Screens started by one activity are checked through the next started intent
 * and then built from that same intent, so each step follows the path the app itself takes.
 */
package com.wz.digital.wczd.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.newmode.NewMainActivity;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.PrivacyUtils;
import com.wz.digital.wczd.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in session: unlock, silent re-login, settings and the app mode switch. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test: consent is saved first and then the account logs in, so each test
     * begins agreed and logged in.
     */
    @Before
    public void loggedIn() {
        PrivacyUtils.savePrivacy(app, true);
        TestSupport.login("zhangsan", "Zs@123456");
    }

    /**
     * Current value of the user channel; it is null once the user has logged out, as the settings
     * test asserts.
     */
    private static UserInfo user() {
        return LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
    }

    @Test
    public void unlockWithThePasswordWhenTheSettingIsOn() {
        // The switch must be stored before MainActivity is built, because the unlock screen is
        // already the next started activity right after setup.
        SPUtils.put(app, SPUtils.KEY_BIOMETRIC_SWITCH_ENABLE, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent unlock = shadowOf(main).getNextStartedActivity();
        assertEquals(FingerprintActivity.class.getName(), unlock.getComponent().getClassName());
        FingerprintActivity screen = Robolectric.buildActivity(FingerprintActivity.class, unlock).setup().get();
        // Back does not close the unlock screen, so it cannot be dismissed that way.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_login).performClick(); // another account: the login screen stays open
        assertFalse(Robolectric.buildActivity(LoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get().isFinishing());
        screen.findViewById(R.id.tv_use_password).performClick();
        // The password path opens a dialog; its root view is reached through the OK button so the
        // fields and the error hint can be found in it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).getRootView();
        ((EditText) dialog.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("wrong");
        // A wrong password shows the error hint inside the same dialog, which is then reused for
        // the right password.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_hint).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("Zs@123456");
        dialog.findViewById(R.id.tv_ok).performClick();
        // The right password finishes the unlock screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resumeAfterTwoHoursLogsInAgain() {
        // Check-in time set three hours back: 3 * 60 * 60 * 1000 = 10,800,000 ms before now.
        long old = System.currentTimeMillis() - 3 * 60 * 60 * 1000L;
        // commit writes synchronously, so the old time is in place before MainActivity is built.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putLong(LoginUtils.SP_KEY_CHECKIN_TIME, old).commit();
        UserInfo before = user();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Done when a newer check-in time is stored and the user channel holds a different object
        // than before; comparing references shows a fresh UserInfo was posted rather than the old
        // one kept.
        TestSupport.waitFor("the silent login", () -> LoginUtils.getCheckInTime(app) > old && user() != before);
        assertNotSame(before, user());
        assertEquals("zhangsan", user().getLoginId());
    }

    @Test
    public void settingsLogOutAndClearCache() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.tab_bottom)).setSelectedItemId(R.id.fragment_user);
        ShadowLooper.idleMainLooper();
        TestSupport.click(main.findViewById(R.id.viewpager), main.getString(R.string.binding_settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView login = settings.findViewById(R.id.tv_login);
        // While logged in the button shows the log-out label; after the click it shows the log-in
        // label, the user channel is null and the saved login info is an empty string.
        assertEquals("退出登录", login.getText().toString());
        login.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("登录", login.getText().toString());
        assertNull(user());
        assertEquals("", LoginUtils.getLoginInfo(app));

        // A cookie is set first so that clearing the cache can be seen removing it.
        CookieManager.getInstance().setCookie("https://mobile.host.example", "session=1");
        TestSupport.click(settings.findViewById(android.R.id.content), settings.getString(R.string.binding_clear_cache));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work started by the positive button finish before the
        // cookie is read.
        ShadowLooper.idleMainLooper();
        assertNull(CookieManager.getInstance().getCookie("https://mobile.host.example"));
        TestSupport.click(settings.findViewById(android.R.id.content), settings.getString(R.string.binding_about));
        // The about entry answers with a toast.
        assertEquals("功能开发中…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeSwitchStoresTheChoiceAndRestartsInIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.findViewById(R.id.tv_version_change);
        // The entry becomes visible some time after setup, so the test waits instead of reading it
        // at once.
        TestSupport.waitFor("the mode switch entry", () -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        AppVersionChooseActivity choose = Robolectric.buildActivity(AppVersionChooseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        choose.findViewById(R.id.rb_version_new).performClick();
        TestSupport.click(choose.findViewById(android.R.id.content), "确定");
        // The choice is stored under the app-version key; 0 is only the default read when nothing
        // is stored.
        assertEquals(SPUtils.APP_VERSION_NEW, SPUtils.getInt(app, SPUtils.KEY_APP_VERSION, 0));
        Intent restart = shadowOf(choose).getNextStartedActivity();
        // assertEquals on the whole flag set means exactly clear-task and new-task, with no other
        // flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        // Feeding the restart intent to the splash checks that the stored choice decides which
        // main screen opens.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        TestSupport.waitFor("the splash to open a main screen", splash::isFinishing);
        assertEquals(NewMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
