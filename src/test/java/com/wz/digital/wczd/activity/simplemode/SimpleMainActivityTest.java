/*
 * Checks the simple-mode main screen's bottom tabs for a user who is not logged in. Setup stores
 * simple mode, lets the splash finish, and builds the main screen from the intent the splash
 * started. It then keeps the tab bar and view pager in fields. Tapping the contacts tab is
 * expected to start the login screen for a result. The result the login screen returns decides
 * whether the pager moves to the contacts page or stays on home.
 */
package com.wz.digital.wczd.activity.simplemode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.activity.SplashActivity;
import com.wz.digital.wczd.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleMainActivityTest {
    /**
     * Set in openSimpleMode before every test. The three fields hold the screen, its bottom tab
     * bar and the pager the tabs move.
     */
    SimpleMainActivity main;
    BottomNavigationView tabs;
    ViewPager pages;

    /** A user who is not logged in, with the simple mode stored, passes the splash. */
    @Before
    public void openSimpleMode() {
        // Stored before the splash is built, because the splash is expected to route to
        // SimpleMainActivity based on this preference.
        SPUtils.put(RuntimeEnvironment.getApplication(), SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_SIMPLE);
        TestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until the splash finishes; only then has it queued the next screen.
        TestSupport.waitFor("the splash to close", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SimpleMainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so any extras the splash set reach the main screen.
        main = Robolectric.buildActivity(SimpleMainActivity.class, next).setup().get();
        // Running the main looper's pending tasks lets posted work, such as setting up pages and
        // tabs, finish before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        tabs = main.findViewById(R.id.tab_bottom);
        pages = main.findViewById(R.id.viewpager);
    }

    @Test
    public void contactsAskForLoginFirstThenOpen() {
        // Tapping contacts while logged out is expected to launch LoginActivity for a result
        // rather than switch pages.
        tabs.findViewById(R.id.fragment_contact).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText("zhangsan");
        ((EditText) screen.findViewById(R.id.password)).setText("Zs@123456");
        screen.findViewById(R.id.login).performClick();
        TestSupport.waitFor("the login screen to close", screen::isFinishing);
        // Hands the login screen's result code back to main as if the system delivered it. The
        // pager is then expected on index 1 (contacts), and tapping the user tab moves it to index
        // 2.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(tabs.getMenu().findItem(R.id.fragment_contact).isChecked());

        tabs.findViewById(R.id.fragment_user).performClick();
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void cancelledLoginStaysOnHome() {
        tabs.findViewById(R.id.fragment_contact).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result leaves the pager on index 0 with the home tab still checked.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(tabs.getMenu().findItem(R.id.fragment_home).isChecked());
    }
}
