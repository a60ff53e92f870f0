/*
 * Two tests of web screens. The first opens the generic page with a title and URL, then feeds the
 * page's file request through chooseFile(), which clicks a choice in the bottom sheet: the album
 * choice must start a GET_CONTENT image pick, the camera choice an image capture whose saved file
 * comes back to the page as a file URI; a download must be handed on as ACTION_VIEW. The second
 * logs in and calls the page's "accident" JavaScript interface to read the user id. The array
 * given is shared between chooseFile's callback and the asserts.
 */
package com.erp.wczd;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.zp.ZpChooserWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import static com.erp.wczd.ErpTestSupport.loaded;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The generic web page (file chooser from the album or the camera, downloads) and the page with the user-id bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void pageGetsAnAlbumFileAPhotoAndHandsDownloadsOn() throws Exception {
        // No login: the generic page needs only the backend.
        com.wz.digital.wczd.TestSupport.startBackend();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseWebviewActivity_.class).putExtra("title", "表单").putExtra("url", "https://mobile.erp.example:8443/pages/form");
        BaseWebviewActivity_ page = Robolectric.buildActivity(BaseWebviewActivity_.class, open).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.webview);
        ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
        assertEquals("https://mobile.erp.example:8443/pages/form", loaded(x5));
        // One-element array written by the page's callback; the "none" literal marks "never
        // called" and is compared by reference.
        Object[] given = {"none"};

        // <input type=file>: from the album
        chooseFile(web, given, R.id.tv_select_pictrue_album);
        // The album choice starts a pick for a result, which is taken from the queue here.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", chooser.getAction() + " " + chooser.getType());
        // A content URI result, as an album app returns.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the page gets the choice (parsed by the engine's statics, which Robolectric's web view lacks: null here)
        assertTrue(given[0] != "none");

        // from the camera: the photo taken is compressed and handed to the page
        // the device's storage holds its public DCIM folder (Robolectric keeps them apart)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // Camera permission and feature are both set before the pick, so the camera choice leads
        // straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        chooseFile(web, given, R.id.tv_select_pictrue_camera);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's name is the last segment of the URI the screen asked the camera to write to,
        // placed in the public DCIM folder.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 900 by 1200 JPEG at quality 90 stands as the photo taken; it must exist before the
            // result arrives.
            Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture result carries no data; the screen works from the file it named.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // The cast expects the callback to have received a Uri array this time.
        Uri photoGiven = ((Uri[]) given[0])[0];
        // The page must get a file URI whose file exists on disk.
        assertTrue(String.valueOf(photoGiven), "file".equals(photoGiven.getScheme()) && new File(photoGiven.getPath()).exists());

        // a download goes to the browser
        web.getDownloadListener().onDownloadStart("https://mobile.erp.example:8443/files/a.pdf", "", "", "application/pdf", 10);
        // The download listener starts a plain view intent for the file's URL.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://mobile.erp.example:8443/files/a.pdf", view.getAction() + " " + view.getData());
    }

    @Test
    public void bridgeGivesThePageTheUserId() throws Exception {
        // Logging in first gives the bridge a user id to return.
        ErpTestSupport.login("zhangsan", "Zs@123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZpChooserWebActivity.class).putExtra("url", "https://mobile.erp.example:8443/pages/zhbx");
        ZpChooserWebActivity page = Robolectric.buildActivity(ZpChooserWebActivity.class, open).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.webview);
        assertEquals("https://mobile.erp.example:8443/pages/zhbx", loaded(x5));
        // getMethod finds only public methods; setAccessible lets the call go through when the
        // bridge class itself is not public.
        Object bridge = shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("accident");
        java.lang.reflect.Method getUserId = bridge.getClass().getMethod("WCGetUserId");
        getUserId.setAccessible(true);
        assertEquals("A0001", getUserId.invoke(bridge));
    }

    /** The page asks for a file; the user picks the given choice in the bottom sheet. */
    private static void chooseFile(ShadowWebView web, Object[] given, int choice) {
        // The web view argument is null, the callback stores what it receives in given[0], and the
        // parameters describe a single image pick whose createIntent is GET_CONTENT for images.
        web.getWebChromeClient().onShowFileChooser(null, (ValueCallback<Uri[]>) uris -> given[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // The file request must show the bottom sheet; it must close after the choice is clicked.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(choice).performClick();
        waitFor("the sheet to close", () -> !sheet.isShowing());
    }
}
