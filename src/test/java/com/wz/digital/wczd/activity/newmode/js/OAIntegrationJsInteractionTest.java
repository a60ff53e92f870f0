/*
 * Drives the web bridge registered as "OAIntegration" the way page script would, by calling its
 * methods directly on the object the screen attached to its web view. Each test checks which
 * screen the call starts and with which extras. Most tests use page(), a web screen opened for a
 * freshly logged-in user. The scan and re-login tests instead locate the bridge inside the
 * new-mode main screen through homeBridge(). Started screens are read from the activity shadow's
 * queue one at a time, so every bridge call is checked before the next one is made.
 */
package com.wz.digital.wczd.activity.newmode.js;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.AttendanceTabActivity;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.VersionTimeAxisActivity;
import com.wz.digital.wczd.activity.XieChenActivity;
import com.wz.digital.wczd.activity.newmode.NewMainActivity;
import com.wz.digital.wczd.activity.webview.CcWebviewActivity;
import com.wz.digital.wczd.activity.webview.OAWebviewActivity;
import com.wz.digital.wczd.activity.webview.ZHBXWebviewActivity;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The OAIntegration bridge, called as the page calls it, on the object its screen added. */
@RunWith(RobolectricTestRunner.class)
public class OAIntegrationJsInteractionTest {

    /** A web page screen of a logged-in user and its bridge. */
    private static BaseWebviewActivity page() {
        // Logging in first matters because the bridge reads the current user, for example in
        // getDefaultEncodeParams. setup() runs the whole create-start-resume sequence, so the web
        // view and its interfaces already exist when the activity is returned.
        TestSupport.login("zhangsan", "Zs@123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebviewActivity.class)
                .putExtra("title", "一体化").putExtra("url", "https://portal.example/mobile/portal/view/1");
        return Robolectric.buildActivity(BaseWebviewActivity.class, intent).setup().get();
    }

    /**
     * Reads the interface registered under "OAIntegration" from the screen's web view shadow. The
     * cast fails with ClassCastException if another object was registered under that name.
     */
    private static OAIntegrationJsInteraction bridge(Activity screen) {
        return (OAIntegrationJsInteraction) TestSupport.web(screen).getJavascriptInterface("OAIntegration");
    }

    /**
     * Each call consumes one entry from the shadow's queue of started activities, so the checks
     * must follow the same order as the bridge calls. If nothing was started, intent is null and
     * getComponent() throws a NullPointerException.
     */
    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void onOpenDefaultPageOpensAddAppForResultThePortalOrAPage() {
        BaseWebviewActivity web = page();
        // The add-apps address is expected to open for a result with request code 1001, carrying
        // the address in the "url" extra.
        bridge(web).onOpenDefaultPage("https://portal.example/apps/add", "添加应用");
        ShadowActivity.IntentForResult add = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1001, add.requestCode);
        assertEquals("https://portal.example/apps/add", add.intent.getStringExtra("url"));
        // The test expects this portal address to go to the OA screen and a plain page address to
        // go to the generic web screen. The choice is made from the URL alone, since both calls
        // use the same method.
        bridge(web).onOpenDefaultPage("https://oa.corp.example/portal?type=6", "OA门户");
        assertEquals("OA门户", next(web, OAWebviewActivity.class).getStringExtra("title"));
        bridge(web).onOpenDefaultPage("https://portal.example/hr/leave", "请假");
        assertEquals("https://portal.example/hr/leave", next(web, BaseWebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void getDefaultEncodeParamsEncodesTheUsersTokens() {
        BaseWebviewActivity web = page();
        JSONObject expected = new JSONObject();
        expected.put("loginid", "zhangsan");
        expected.put("access_token", "at-zhangsan");
        expected.put("refresh_token", "rt-zhangsan");
        // The expected value is encoded with the same OkhttpUtils.encode the app uses, so the
        // assertion compares encoded strings. The login id and both tokens must therefore match
        // what the login produced for this user.
        assertEquals(OkhttpUtils.encode(expected.toJSONString()), bridge(web).getDefaultEncodeParams());
    }

    @Test
    public void nativeFunctionsOpenTheirScreens() {
        BaseWebviewActivity web = page();
        // Each bridge call is followed straight away by next(), which pops exactly the one screen
        // that call started.
        bridge(web).onOpenCaocao();
        assertEquals("曹操专车", next(web, CcWebviewActivity.class).getStringExtra("title"));
        bridge(web).onOpenMayCur("https://ma.maycur.example/h5");
        Intent zhbx = next(web, ZHBXWebviewActivity.class);
        assertEquals("智慧报销", zhbx.getStringExtra("title"));
        assertEquals("https://ma.maycur.example/h5", zhbx.getStringExtra("url"));
        bridge(web).onOpenAppUpdateLog();
        next(web, VersionTimeAxisActivity.class);
        bridge(web).onOpenXieChen();
        next(web, XieChenActivity.class);
        bridge(web).onOpenAttendance();
        next(web, AttendanceTabActivity.class);
        bridge(web).onOpenYGJ("https://portal.example/ygj", "员工家");
        Intent ygj = next(web, BaseWebviewActivity.class);
        assertEquals("员工家", ygj.getStringExtra("title"));
        assertEquals("https://portal.example/ygj", ygj.getStringExtra("url"));
    }

    @Test
    public void onOpenSafetyManangeOpensTheControlPageWithTheEncodedUser() {
        BaseWebviewActivity web = page();
        // The address already has a query, so the test expects the encoded user to be appended
        // with "&JsonStr=" rather than "?".
        bridge(web).onOpenSafetyManange("https://oa.corp.example/aqgk?type=1");
        Intent aqgk = next(web, BaseWebviewActivity.class);
        assertEquals("安全管控", aqgk.getStringExtra("title"));
        assertEquals("安全管控", aqgk.getStringExtra("record_type"));
        assertTrue(aqgk.getStringExtra("url").startsWith("https://oa.corp.example/aqgk?type=1&JsonStr="));
    }

    @Test
    public void onOpenYTQCAppAsksWeChatWhichIsNotInstalled() {
        BaseWebviewActivity web = page();
        // The Robolectric package manager has no WeChat installed, so the call starts no screen
        // and the queue returns null.
        bridge(web).onOpenYTQCApp();
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** The new-mode main screen's home page (its web views carry the bridge with that screen). */
    private static OAIntegrationJsInteraction homeBridge(NewMainActivity main) {
        // Breadth-first walk of the view tree starting at the decor view. It returns the bridge of
        // the first WebView it meets and fails the test if the tree holds no WebView.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(main.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof WebView) {
                return (OAIntegrationJsInteraction) shadowOf((WebView) v).getJavascriptInterface("OAIntegration");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no web view");
    }

    @Test
    public void onOpenScanOpensTheScannerOfTheNewMainScreen() {
        TestSupport.login("zhangsan", "Zs@123456");
        NewMainActivity main = TestSupport.start(NewMainActivity.class);
        // Permissions are granted before onOpenScan so the scanner is started directly instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        homeBridge(main).onOpenScan();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(102, scan.requestCode);
    }

    @Test
    public void onReLoginCallbackFalseLogsInAgain() {
        TestSupport.login("zhangsan", "Zs@123456");
        NewMainActivity main = TestSupport.start(NewMainActivity.class);
        UserInfo before = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        // "true" is sent first, and the wait below only ends when a different UserInfo object is
        // posted. So the test expects "false" to be the value that triggers a new login.
        homeBridge(main).onReLoginCallback("true");
        homeBridge(main).onReLoginCallback("false");
        // Uses reference inequality: the wait ends when the "user" LiveData holds a different
        // object from before, even one with equal content.
        TestSupport.waitFor("the new login", () -> LiveDataBus.getInstance().with("user", UserInfo.class).getValue() != before);
        assertEquals("zhangsan", LiveDataBus.getInstance().with("user", UserInfo.class).getValue().getLoginId());
    }
}
