/*
 * Tests the login flows against the test backend: password login, a wrong password, the password
 * visibility toggle, the SMS confirmation on an unknown device, SMS-code login with its countdown,
 * and the feedback entry points. Results are checked through the values LoginUtils saves and the
 * "user" value on LiveDataBus, which loggedIn reads. A screen opened by another screen is built
 * from the intent that screen started, so each step checks the intent before running the next
 * activity.
 */
package com.wz.digital.wczd.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.LoginUtils;
import com.wz.digital.wczd.util.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, SMS-code login, the new-device SMS check and feedback from the login screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Application context shared by the tests for settings, LoginUtils reads and intents started
     * through the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the login id of the user currently posted on the LiveDataBus "user" channel, or null
     * when no user is set, telling which account the app treats as logged in.
     */
    private static String loggedIn() {
        UserInfo user = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        return user == null ? null : user.getLoginId();
    }

    @Test
    public void passwordLoginSavesTheUser() {
        TestSupport.login("zhangsan", "Zs@123456");
        // A password login saves the username and a login-info record through LoginUtils.
        assertEquals("zhangsan", LoginUtils.getUsername(RuntimeEnvironment.getApplication()));
        assertNotNull(LoginUtils.getLoginInfo(RuntimeEnvironment.getApplication()));
        assertEquals("zhangsan", loggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity screen = TestSupport.start(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.username)).setText("zhangsan");
        ((EditText) screen.findViewById(R.id.password)).setText("wrong");
        screen.findViewById(R.id.login).performClick();
        // The server's answer arrives asynchronously; the test waits for any toast, then checks
        // its text is the server's error message.
        TestSupport.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login keeps the login screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        LoginActivity screen = TestSupport.start(LoginActivity.class);
        EditText password = screen.findViewById(R.id.password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 10 px left of the field's right edge, at y 5, lands on the eye icon;
        // dispatching the same event twice turns the hiding off and then back on.
        MotionEvent tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, password.getRight() - 10, 5, 0);
        password.dispatchTouchEvent(tap);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        password.dispatchTouchEvent(tap);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void newDeviceConfirmsTheLoginWithAnSmsCode() {
        TestSupport.afterSplash();
        // A new ANDROID_ID with a nanoTime suffix makes the device unknown on every run, so the
        // login goes through the SMS check.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "new-device-" + System.nanoTime());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("lisi");
        ((EditText) login.findViewById(R.id.password)).setText("Ls@123456");
        login.findViewById(R.id.login).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity on the
        // next line.
        TestSupport.waitFor("the SMS check", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CheckLoginActivity.class.getName(), next.getComponent().getClassName());

        CheckLoginActivity check = Robolectric.buildActivity(CheckLoginActivity.class, next).setup().get();
        // The check screen shows the account's phone number with its middle digits masked.
        assertEquals("138****0002", ((TextView) check.findViewById(R.id.phone)).getText().toString());
        TextView send = check.findViewById(R.id.send_code);
        send.performClick();
        // Idling the main looper one second lets the countdown tick, so the button label changes
        // to the resend text.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(send.getText().toString().startsWith("重新发送"));
        ((EditText) check.findViewById(R.id.mobile_code)).setText("123456");
        // The confirm button is found by its string resource text rather than by id.
        TestSupport.click(check.findViewById(android.R.id.content), check.getString(R.string.binding_login));
        TestSupport.waitFor("the check screen to close", check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // Confirming finishes the check screen with RESULT_OK and also finishes the login screen
        // behind it, leaving the account logged in.
        assertTrue(login.isFinishing());
        assertEquals("lisi", loggedIn());
    }

    @Test
    public void smsCodeLoginWithCountdown() {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        TestSupport.click(login.findViewById(android.R.id.content), login.getString(R.string.binding_phone_login));
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView send = phone.findViewById(R.id.send_code);
        ((EditText) phone.findViewById(R.id.phone)).setText("1380000000");
        // A ten-digit number fails validation: a toast appears and no countdown starts.
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) phone.findViewById(R.id.phone)).setText("13800000004");
        send.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // One second after sending, the label shows 59 seconds left; 60 more seconds run the
        // countdown out and restore the original label.
        assertEquals("重新发送 (59秒)", send.getText().toString());
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("发送验证码", send.getText().toString());

        ((EditText) phone.findViewById(R.id.mobile_code)).setText("123456");
        TestSupport.click(phone.findViewById(android.R.id.content), phone.getString(R.string.binding_login));
        // Polls until the screen is finishing and the phone number has been saved.
        TestSupport.waitFor("the SMS login to be saved", () -> phone.isFinishing() && "13800000004".equals(LoginUtils.getPhone(app)));
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("zhaoliu", loggedIn());
        assertEquals("13800000004", LoginUtils.getPhone(app));
        // An SMS login saves the phone number but leaves the saved username empty.
        assertEquals("", LoginUtils.getUsername(app));
    }

    @Test
    public void feedbackOpensFromTheLoginScreenAndTheMyTab() {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        TestSupport.click(login.findViewById(android.R.id.content), login.getString(R.string.binding_new_account));
        // The new-account button opens the feedback screen; it is started through the application,
        // so the intent is read from the application's shadow.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PrivacyUtils.savePrivacy(app, true);
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.tab_bottom)).setSelectedItemId(R.id.fragment_user);
        // Idling lets the user tab's fragment attach before its views are looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_suggest_ll).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        // The feedback screen must show the logged-in user's name, login id and phone in one
        // string; findViewsWithText collects each view containing it.
        screen.getWindow().getDecorView().findViewsWithText(shown, "张三(zhangsan) / 13800000001", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }
}
