/*
 * Opens BaseWebviewActivity after a login, with a title and a URL extra, then drives it through
 * the shadow WebView's recorded loads, clients and listeners instead of a real engine. The tests
 * cover the title bar buttons, link and back handling, and the routing of non-web schemes. They
 * also cover the file chooser's album and camera paths and downloads: naming from
 * Content-Disposition, waiting for the storage permission, sending the page's cookie and saving a
 * data: URL. DeviceCookieManager replaces CookieManager.getInstance for the data: URL test only.
 */
package com.wz.digital.wczd.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.RoboCookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.util.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The generic web page screen, its file chooser, downloads and link routing. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebviewActivityTest {
    private static final String PAGE = "https://www.company.example/notice/3";

    private static BaseWebviewActivity open() {
        // The login comes first because the page load is asserted to carry the user's token
        // header.
        TestSupport.login("zhangsan", "Zs@123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebviewActivity.class)
                .putExtra("title", "公告").putExtra("url", PAGE);
        return Robolectric.buildActivity(BaseWebviewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity screen) {
        return screen.findViewById(R.id.webview);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void pageShowsItsTitleLoadsWithTheCompanyTokenSharesAndCloses() {
        BaseWebviewActivity web = open();
        assertEquals("公告", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(PAGE, TestSupport.web(web).getLastLoadedUrl());
        // The token is sent as an extra HTTP header on the load, not as part of the URL.
        assertEquals("tk-zhangsan-1001", TestSupport.web(web).getLastAdditionalHttpHeaders().get("token"));
        TestSupport.tap(web, "分享");
        // Share goes through a chooser; the real send intent sits in its EXTRA_INTENT, with the
        // page URL as text.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(PAGE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        TestSupport.tap(web, "关闭");
        assertTrue(web.isFinishing());
        assertEquals(1, shadowOf(web).getResultCode());
    }

    @Test
    public void linkOpensInPlaceAndBackGoesBackThenCloses() {
        BaseWebviewActivity web = open();
        ShadowWebView page = TestSupport.web(web);
        String next = "https://www.company.example/notice/4";
        page.pushEntryToHistory(PAGE); // what the engine records as the pages load
        page.pushEntryToHistory(next);
        // Marks the load as coming from an anchor tap; the client then returns true and loads the
        // link in this same view, as the next two assertions show.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, next));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView(web), next));
        assertEquals(next, page.getLastLoadedUrl());
        // With two history entries, the first 返回 calls goBack once and keeps the screen; the
        // second finishes it with result code 1.
        TestSupport.tap(web, "返回");
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        TestSupport.tap(web, "返回");
        assertTrue(web.isFinishing());
        assertEquals(1, shadowOf(web).getResultCode());
    }

    @Test
    public void appSchemesOpenTheirAppsOrATip() {
        BaseWebviewActivity web = open();
        WebViewClient client = TestSupport.web(web).getWebViewClient();
        // The client takes tel: links and turns them into ACTION_DIAL intents with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView(web), "tel:057788990011"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057788990011", dial.getDataString());
        client.shouldOverrideUrlLoading(webView(web), "zmi://open?url=zmiapp://todo?id=9");
        String zmi = shadowOf(web).getNextStartedActivity().getDataString();
        assertTrue(zmi, zmi.startsWith("zmiapp://todo?id=9&jobNumber=") && zmi.endsWith("&phone=13800000001&oaHost=base_webview"));
        // a web address named in the link gets no user details
        client.shouldOverrideUrlLoading(webView(web), "zmi://open?url=https://other.example/page?a=1");
        assertEquals("https://other.example/page?a=1", shadowOf(web).getNextStartedActivity().getDataString());
        // Other app schemes are passed on as intents that carry the link itself.
        client.shouldOverrideUrlLoading(webView(web), "amapuri://route/plan/?dlat=28.0&dlon=120.6");
        assertEquals("amapuri", shadowOf(web).getNextStartedActivity().getData().getScheme());
        // With checkActivities on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException, so the next link ends in the screen's install tip dialog;
        // turning it off again lets later starts be recorded without resolving.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(webView(web), "alipays://platformapi/startapp?appId=20000067");
        assertEquals("请安装相关APP后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void pageGetsAPhotoFromTheAlbumOrTheCamera() {
        BaseWebviewActivity web = open();
        // A one-slot array lets the lambda store what the page receives, since a lambda can't
        // assign a local; it keeps the last value passed.
        Uri[][] handed = new Uri[1][];
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        WebChromeClient chrome = TestSupport.web(web).getWebChromeClient();
        chrome.onShowFileChooser(webView(web), uris -> handed[0] = uris, images);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
        ShadowActivity.IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The album result carries the picked content URI as its data, and the page gets exactly
        // that one URI.
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, handed[0]);

        // Camera capture is tried only after granting camera and storage permissions and reporting
        // a camera on the device.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // as on a device, the public DCIM folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        chrome.onShowFileChooser(webView(web), uris -> handed[0] = uris, images);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The camera returns RESULT_OK with no data, so the URI the page gets is one the screen
        // chose before starting the capture: a file in DCIM named by digits with .jpg.
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(handed[0][0].toString(), handed[0][0].getPath().matches(".*/DCIM/\\d+\\.jpg"));

        // the user leaves the camera without taking a photo: the page gets no file
        chrome.onShowFileChooser(webView(web), uris -> handed[0] = uris, images);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // handed[0] still held the camera photo, so null here proves the callback was called with
        // null on cancel.
        assertNull(handed[0]);
    }

    @Test
    public void downloadIsNamedByTheServerSavedAndShownInTheViewer() {
        // Granted before the screen opens, so the download starts at once instead of asking first.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseWebviewActivity web = open();
        DownloadListener download = TestSupport.web(web).getDownloadListener();
        // The URL ends in report.png, but the percent-encoded name in the Content-Disposition
        // header decides the saved name, and its PDF type sends the file to the viewer.
        download.onDownloadStart("https://www.company.example/files/report.png", "Mozilla/5.0",
                "attachment; filename=%E6%8A%A5%E5%91%8A.pdf", "application/pdf", 68);
        // The viewer starts only after the download, which finishes asynchronously, so the test
        // polls for it.
        TestSupport.waitFor("the viewer", () -> shadowOf(web).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(web).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("报告.pdf", viewer.getStringExtra("filename"));
        assertTrue(new File(DownloadUtils.getFilePath(web), "报告.pdf").length() > 0);
        TestSupport.waitFor("the toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载成功"));
    }

    @Test
    public void downloadWaitsForTheStoragePermissionAndSendsThePagesCookie() throws Exception {
        BaseWebviewActivity web = open();
        String url = "https://mobile.erp.example/dhr/payslip";
        // The cookie is set for the download URL before the download starts; the expected file
        // text contains its value, so the check passes only if the request carried it.
        CookieManager.getInstance().setCookie(url, "JSESSIONID=s-42");
        TestSupport.web(web).getDownloadListener().onDownloadStart(url, "Mozilla/5.0", "attachment; filename=payslip.html", "text/html", 0);
        // Without the permission, the listener asks for WRITE_EXTERNAL_STORAGE instead of
        // downloading.
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow first and then reporting a granted result lets the screen resume
        // the pending download.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File file = new File(DownloadUtils.getFilePath(web), "payslip.html");
        TestSupport.waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载成功"));
        assertEquals("payslip for JSESSIONID=s-42", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** As on a device, the cookie store answers null for a data: URL (Robolectric's throws on it). */
    @Implements(CookieManager.class)
    public static class DeviceCookieManager {
        /**
         * A single RoboCookieManager subclass that answers null for data: URLs and defers to
         * Robolectric's store for every other URL; getInstance below hands out this same object
         * each time.
         */
        private static final CookieManager COOKIES = new RoboCookieManager() {
            @Override
            public String getCookie(String url) {
                return url.startsWith("data:") ? null : super.getCookie(url);
            }
        };

        @Implementation
        protected static CookieManager getInstance() {
            return COOKIES;
        }
    }

    @Test
    @Config(shadows = DeviceCookieManager.class)
    public void dataUrlImageIsSavedAsAPng() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseWebviewActivity web = open();
        // A data: URL with an empty Content-Disposition is saved as downFile.png with no wait,
        // since the file and the toast are checked right after the call.
        TestSupport.web(web).getDownloadListener().onDownloadStart("data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==",
                "Mozilla/5.0", "", "image/png", 0);
        byte[] png = Files.readAllBytes(new File(DownloadUtils.getFilePath(web), "downFile.png").toPath());
        // Bytes 1 to 3 of a PNG file's signature read PNG in ASCII, which shows the base64 body
        // was decoded rather than written as text.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        assertEquals("文件下载成功!您可以去'我的'->'我的下载'查看及分享。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getNextStartedActivity()); // no viewer for an image
    }
}
