/*
 * Checks the new-mode home page, a WebView in NewMainActivity opened through
 * NewMainActivityTest.openNewMode. The first test checks that the page's context wraps the current
 * activity and that the URL carries the account and the headers carry the token. It then covers
 * the add-app round trip, which ends in openHrmGetData, the resume refresh, which ends in
 * openHrmGetNewData, and the pages after the activity is recreated and restarted. The second test
 * runs the splash with no user logged in and expects NewMainActivity to start LoginActivity.
 */
package com.wz.digital.wczd.fragment.newmode;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.webkit.WebView;

import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.activity.SplashActivity;
import com.wz.digital.wczd.activity.newmode.NewMainActivity;
import com.wz.digital.wczd.activity.newmode.NewMainActivityTest;
import com.wz.digital.wczd.activity.newmode.js.OAIntegrationJsInteraction;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    @Test
    public void homePageLoadsWithAccountAndTokenFromThePoolAndRefreshesBadgeOnResume() {
        ActivityController<NewMainActivity> controller = NewMainActivityTest.openNewMode("zhangsan", "Zs@123456");
        NewMainActivity main = controller.get();
        WebView home = NewMainActivityTest.page(main, NewMainActivityTest.HOME);
        // The page's context is a MutableContextWrapper whose base is the shown activity, which
        // lets a pooled WebView be tied to whichever activity holds it.
        assertSame(main, ((MutableContextWrapper) home.getContext()).getBaseContext());
        assertTrue(shadowOf(home).getLastLoadedUrl().endsWith("&account=zhangsan"));
        // The token header must match the token of the CompanyInfo held on LiveDataBus under
        // company.
        assertEquals(LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue().getToken(),
                shadowOf(home).getLastAdditionalHttpHeaders().get("token"));

        ((OAIntegrationJsInteraction) shadowOf(home).getJavascriptInterface("OAIntegration"))
                .onOpenDefaultPage("https://portal.example/mobile/apps/add", "添加应用");
        // The JS interface call opens BaseWebviewActivity for result with request code 1001.
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BaseWebviewActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1001, add.requestCode);
        // Result code 1 comes back for 1001; once the looper runs, the page evaluates
        // openHrmGetData.
        shadowOf(main).receiveResult(add.intent, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:openHrmGetData()", shadowOf(home).getLastEvaluatedJavascript());

        // A pause and resume makes the page evaluate openHrmGetNewData.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:openHrmGetNewData()", shadowOf(home).getLastEvaluatedJavascript());

        // rebuilt by the system (after a rotation, say): the pages are restored with their addresses,
        // and coming back to the app checks the user on the page that is shown
        main = controller.recreate().get();
        // After recreate, a full stop, restart, start and resume cycle runs the return-to-app path
        // on the rebuilt activity.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(NewMainActivityTest.page(main, NewMainActivityTest.HOME)).getLastLoadedUrl().endsWith("&account=zhangsan"));
    }

    @Test
    public void withoutAUserTheHomePageAsksForLogin() {
        // New mode is chosen in preferences but no login is made, so the splash hands over without
        // a user.
        SPUtils.put(RuntimeEnvironment.getApplication(), SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_NEW);
        com.wz.digital.wczd.TestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        com.wz.digital.wczd.TestSupport.waitFor("the splash to close", splash::isFinishing);
        // The splash's outgoing intent builds NewMainActivity, which then starts LoginActivity on
        // its own.
        Intent next = shadowOf(splash).getNextStartedActivity();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
