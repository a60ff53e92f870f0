/*
 * Exercises NewMainActivity after the splash opens it for a logged-in user. openNewMode stores the
 * new mode, runs the splash and builds the screen from the intent it starts; page finds a tab's
 * WebView by part of its last loaded URL. The tests cover the header, search, tabs and reload on a
 * user change, a scan started from the page's JavaScript bridge, and the identity list drawn from
 * the page session, whose choice switches the company.
 */
package com.wz.digital.wczd.activity.newmode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.AppVersionChooseActivity;
import com.wz.digital.wczd.activity.GlobalSearchActivity;
import com.wz.digital.wczd.activity.SettingsActivity;
import com.wz.digital.wczd.activity.SplashActivity;
import com.wz.digital.wczd.fragment.newmode.NewHomeFragment;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.util.SPUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /**
     * URL parts that pick the office-hall page and the home page in page().
     */
    public static final String OFFICE = "871956147482910721", HOME = "mh_route/guidance";

    /** Logs in, stores the new mode as the user's choice and lets the splash open the main screen. */
    public static ActivityController<NewMainActivity> openNewMode(String loginId, String password) {
        TestSupport.login(loginId, password);
        // Stored before the splash is built, since the splash chooses the main screen from it.
        SPUtils.put(RuntimeEnvironment.getApplication(), SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_NEW);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor("the splash to close", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class, next).setup();
        // Idling lets the fragments and their first page loads run before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The WebView of the page whose last loaded URL contains the given part. */
    public static WebView page(NewMainActivity main, String urlPart) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only NewHomeFragment instances with a view are checked; each one's first child is taken
        // as its WebView, and the first whose last loaded URL contains the part is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment && f.getView() != null) {
                WebView w = (WebView) ((ViewGroup) f.getView()).getChildAt(0);
                String url = shadowOf(w).getLastLoadedUrl();
                if (url != null && url.contains(urlPart)) return w;
            }
        }
        // Thrown when no page has loaded a matching URL, including when no page has loaded
        // anything yet.
        throw new AssertionError("no page showing " + urlPart);
    }

    @Test
    public void headerSearchesPagesSwitchesTabsAndReloadsForANewUser() {
        ActivityController<NewMainActivity> controller = openNewMode("zhangsan", "Zs@123456");
        NewMainActivity main = controller.get();
        assertEquals("张三", ((TextView) main.findViewById(R.id.username)).getText().toString());
        // The home page URL ends with the logged-in account.
        assertTrue(shadowOf(page(main, HOME)).getLastLoadedUrl().endsWith("&account=zhangsan"));

        SearchView search = main.findViewById(R.id.search);
        search.performClick();
        assertEquals(GlobalSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.office_hall_rb).performClick();
        // Submitting a query while the office tab is active runs openHrmBSDT with it on that page.
        search.setQuery("请假", true);
        assertEquals("javascript:openHrmBSDT('请假')", shadowOf(page(main, OFFICE)).getLastEvaluatedJavascript());

        main.findViewById(R.id.contact_rb).performClick();
        // The header hides on the contact tab and returns on the home tab.
        assertEquals(View.GONE, main.findViewById(R.id.header_ll).getVisibility());
        main.findViewById(R.id.home_rb).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_ll).getVisibility());

        main.findViewById(R.id.version_change_tv).performClick();
        assertEquals(AppVersionChooseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.my_rb).performClick();
        java.util.ArrayList<View> settings = new java.util.ArrayList<>();
        // The settings entry is matched by its content description, not its displayed text.
        main.findViewById(R.id.viewpager).findViewsWithText(settings, main.getString(R.string.binding_settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        settings.get(0).performClick();
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settingsScreen.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_rb).performClick();
        // The second login happens while paused, so resume is where the header and home page must
        // pick up the new user.
        controller.pause();
        TestSupport.login("wangwu", "Ww@123456");
        controller.resume();
        assertEquals("王五", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertTrue(shadowOf(page(main, HOME)).getLastLoadedUrl().endsWith("&account=wangwu"));
    }

    @Test
    public void scanFromThePageSignsInThePcLogin() {
        NewMainActivity main = openNewMode("zhangsan", "Zs@123456").get();
        // Camera and storage are granted first, so the bridge's scan goes straight to
        // CaptureActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((com.wz.digital.wczd.activity.newmode.js.OAIntegrationJsInteraction)
                shadowOf(page(main, HOME)).getJavascriptInterface("OAIntegration")).onOpenScan();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The result carries the scanned PC-login link in codedContent; the toast then reports
        // success.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                "https://pc.company.example/login?tokenKey=qr-1&qrcode_type=1"));
        TestSupport.waitFor("the scan answer", () -> "扫码成功。".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageSessionListsIdentitiesAndChoosingOneSwitchesTheCompany() {
        NewMainActivity main = openNewMode("zhangsan", "Zs@123456").get();
        WebView home = page(main, HOME);
        String url = shadowOf(home).getLastLoadedUrl();
        // The session cookie is set for the page URL before onPageFinished is called by hand,
        // since no page really loads here.
        CookieManager.getInstance().setCookie(url, "ETEAMSID=es-zhangsan");
        shadowOf(home).getWebViewClient().onPageFinished(home, url);
        TestSupport.waitFor("the identity list", () -> main.findViewById(R.id.img_company_choose).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.user_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two identities are listed; choosing the second runs openHrmQHZH with its id on the home
        // page and posts the matching company to the company channel.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:openHrmQHZH('3001')", shadowOf(home).getLastEvaluatedJavascript());
        assertEquals("B0001", LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue().getNewworkcode());
    }
}
