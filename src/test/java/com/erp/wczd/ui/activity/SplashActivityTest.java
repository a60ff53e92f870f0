/*
 * Runs the splash screen under Robolectric with saved login credentials and checks where it leads.
 * With permissions granted, it logs in again without input, starts the framework and opens the
 * advert screen. With permissions refused, it shows a toast and quits. With notification extras,
 * it goes through the main screen to the notification's page. open() prepares the backend, the
 * credentials and the grants before building the activity. next() waits for the splash to finish
 * and then takes the intent it started.
 */
package com.erp.wczd.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.erp.wczd.ProxyApplication;
import com.erp.wczd.ui.activity.webview.XiechenWebviewActivity_;
import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.utils.PermissionsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.wz.digital.wczd.TestSupport.startBackend;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening the old screens: splash, silent re-login, framework start, next screen; a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity_ open(Intent intent, boolean grant) {
        startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Credentials in the "login" preferences let the splash log in again without the login
        // screen; commit writes them before the activity is created.
        app.getSharedPreferences("login", 0).edit().putString("username", "zhangsan").putString("password", "Zs@123456").commit();
        if (grant) {
            // Without these grants, the splash asks through PermissionsHelper's request fragment,
            // which the refusal test answers.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setClass keeps the caller's extras and only points the intent at the splash.
        return Robolectric.buildActivity(SplashActivity_.class, intent.setClass(app, SplashActivity_.class)).setup().get();
    }

    /** The next screen the splash opens once its animation has run. */
    private static Intent next(SplashActivity_ splash) {
        // The splash finishes after its animation, so the started intent is read only once
        // isFinishing holds.
        waitFor("the splash to end", () -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensTheAdvertLoggedInWithTheFrameworkStarted() {
        SplashActivity_ splash = open(new Intent(), true);
        assertEquals(AdvertisementActivity.class.getName(), next(splash).getComponent().getClassName());
        // The stored login info is a JSON string; the user id inside it shows that the silent
        // login ran.
        assertTrue(((ProxyApplication) splash.getApplication()).getLoginInfo().contains("\"userid\":\"zhangsan\""));
        // A context on HybridCore shows that the framework was started.
        assertNotNull(HybridCore.getInstance().getContext());
    }

    @Test
    public void refusedPermissionsCloseTheApp() {
        SplashActivity_ splash = open(new Intent(), false);
        PermissionsHelper.RequestFragment asking = (PermissionsHelper.RequestFragment)
                splash.getFragmentManager().findFragmentByTag(PermissionsHelper.RequestFragment.class.getName());
        // Answers the pending request with code 1 as denied, as the system would after the user
        // refuses.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // the process ends a second later (System.exit): the clock is not moved on
        assertEquals("获取必要权限失败,退出应用!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedNotificationOpensItsScreen() {
        // Extras as a tapped notification brings them; the test expects them to reach the main
        // screen and pick the page it opens.
        SplashActivity_ splash = open(new Intent().putExtra("title", "携程审批").putExtra("msgtype", "11")
                .putExtra("url", "https://app.example:8443/pages/ctrip/1"), true);
        Intent main = next(splash);
        MainActivity_ screen = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // Intents with no component are skipped until the explicit one for the page appears.
        while (opened.getComponent() == null) { // the permission request comes after it
            opened = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(XiechenWebviewActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.example:8443/pages/ctrip/1", opened.getStringExtra("url"));
    }
}
