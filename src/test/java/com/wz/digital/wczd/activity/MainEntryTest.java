/*
 * Tests how the app is entered: deep links and notification extras passed through the splash
 * screen to the main screen, and QR codes scanned from the main screen. fromLauncher starts the
 * backend, runs the splash screen with the launch intent and builds the main screen from the
 * intent the splash starts, so launch data travels from splash to main. scan fills in the capture
 * screen's form and returns its result to the main screen, after which each test checks a toast or
 * the next started activity.
 */
package com.wz.digital.wczd.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.webview.OAWebviewActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links, launch from notification extras, QR scan on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainEntryTest {

    /** The launcher opens with the given intent; returns the main screen it then opens with it. */
    private static MainActivity fromLauncher(Intent launch) {
        TestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen moves on asynchronously; peeking leaves the intent for
        // getNextStartedActivity on the next line.
        TestSupport.waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void salaryLinkOpensTheSalaryPageWithTheUsersCode() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("wczd://salary")));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(OAWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("薪资查询", page.getStringExtra("title"));
        OAWebviewActivity oa = Robolectric.buildActivity(OAWebviewActivity.class, page).setup().get();
        String loaded = TestSupport.web(oa).getLastLoadedUrl();
        // The loaded address must carry the salary route with its type and a JsonStr parameter;
        // the actual address is the assertion message, so a failure shows it.
        assertTrue(loaded, loaded.contains("/paila_route/paila/loginOther?type=xzcx") && loaded.contains("&JsonStr="));
    }

    @Test
    public void partyLinkOpensTheGreetingPageOfTheUser() {
        TestSupport.login("wangwu", "Ww@123456");
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("wczd://party")));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://oa.corp.example/zjmi/party/partyGreetAn.jsp?loginid=wangwu", page.getStringExtra("url"));
    }

    @Test
    public void deepLinkWhenLoggedOutOpensLogin() {
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("wczd://salary")));
        // Without a login the deep link leads to the login screen instead of the salary page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationExtrasOpenTheirPage() {
        TestSupport.login("zhangsan", "Zs@123456");
        // A "notification" extra of 1 together with title and url is what the main screen opens as
        // a page.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("notification", 1)
                .putExtra("title", "会议通知").putExtra("url", "https://portal.example/notice/1");
        MainActivity main = fromLauncher(launch);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        BaseWebviewActivity web = Robolectric.buildActivity(BaseWebviewActivity.class, page).setup().get();
        assertEquals("会议通知", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://portal.example/notice/1", TestSupport.web(web).getLastLoadedUrl());
        // the next notice reaches the running main screen as a new intent
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("notification", 1)
                .putExtra("title", "放假通知").putExtra("url", "https://portal.example/notice/2"));
        // The new intent's url reaches a newly started page.
        assertEquals("https://portal.example/notice/2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** Taps the scanner on the home page; the capture screen's stand-in is given the code's content. */
    private static void scan(MainActivity main, String content) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.scanner).performClick();
        // The capture screen is started for a result, so its intent is read from the for-result
        // queue; receiveResult needs that same intent to match the request.
        Intent toCamera = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toCamera).setup().get();
        // The capture screen's form is the first child of its content view: its first child is the
        // text field, its second the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(content);
        form.getChildAt(1).performClick();
        // Passes the capture screen's result code and intent back to the main screen as the answer
        // to the camera request.
        shadowOf(main).receiveResult(toCamera, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void scanningQrLoginCodeConfirmsItOnTheServer() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_MAIN));
        scan(main, "https://portal.example/qrlogin?tokenKey=qr-77&qrcode_type=pc");
        // The server confirmation is asynchronous, so the test polls for the success toast.
        TestSupport.waitFor("the scan toast", () -> "扫码成功。".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanningQrLoginCodeWhenLoggedOutAsksToLogIn() {
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_MAIN));
        scan(main, "https://portal.example/qrlogin?tokenKey=qr-78&qrcode_type=pc");
        // When logged out the toast appears right away, without a server call to wait for.
        assertEquals("请先登录app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanningWebAddressOpensIt() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_MAIN));
        scan(main, "https://www.company.example/about");
        Intent view = shadowOf(main).getNextStartedActivity();
        // A web address is handed out as an ACTION_VIEW intent with the address as its data.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.company.example/about", view.getDataString());
    }

    @Test
    public void scanningPlainTextShowsIt() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = fromLauncher(new Intent(Intent.ACTION_MAIN));
        scan(main, "  设备编号 A-1024 ");
        Activity result = Robolectric.buildActivity(ScanResultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The surrounding spaces of the scanned text are trimmed on the result screen.
        assertEquals("设备编号 A-1024", ((TextView) result.findViewById(R.id.result_tv)).getText().toString());
        assertEquals("扫描结果", ((TextView) result.findViewById(R.id.title)).getText().toString());
    }
}
