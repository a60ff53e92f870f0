/*
 * Checks the simple-mode home WebView. The @Before logs zhangsan in, chooses simple mode, runs the
 * splash and opens SimpleMainActivity, then fills main and page for the tests. One test fetches
 * the OA redirect URL outside the WebView and fires a download that asks for storage permission.
 * Another feeds a camera result into the ID-card interface and waits for getIDCardCallback with
 * the request id. The last returns a chosen file to the form's chooser callback.
 */
package com.wz.digital.wczd.fragment.simplemode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.wildma.idcardcamera.camera.CameraActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.SplashActivity;
import com.wz.digital.wczd.activity.simplemode.SimpleMainActivity;
import com.wz.digital.wczd.activity.webview.js.IDCardJsInteraction;
import com.wz.digital.wczd.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleHomeFragmentTest {
    /**
     * Set by openSimpleModeLoggedIn before each test.
     */
    SimpleMainActivity main;
    WebView page;

    @Before
    public void openSimpleModeLoggedIn() {
        TestSupport.login("zhangsan", "Zs@123456");
        // The saved mode preference makes the splash start SimpleMainActivity.
        SPUtils.put(RuntimeEnvironment.getApplication(), SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_SIMPLE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor("the splash to close", splash::isFinishing);
        // The splash's next intent starts the main activity; idling the looper lets the webview
        // load its first URL.
        main = Robolectric.buildActivity(SimpleMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = main.findViewById(R.id.webview);
    }

    @Test
    public void oaPageIsSignedInForTheUser() throws Exception {
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.startsWith("https://api.corp.example/env-101/por-2/wczdapp/redirecturl_route/oamsg/oauthOA?type=2&"));
        // The URL is fetched with a plain OkHttp call outside the WebView, and the answer must
        // show an OA page for zhangsan.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(answer, answer.contains("<h3>OA zhangsan</h3>"));
        // A PDF download makes the activity request WRITE_EXTERNAL_STORAGE first.
        shadowOf(page).getDownloadListener().onDownloadStart("https://api.corp.example/files/a.pdf", "", "", "application/pdf", 10);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void idCardPictureIsUploadedAndHandedToThePage() throws Exception {
        ((IDCardJsInteraction) shadowOf(page).getJavascriptInterface("wzIDCard")).takeIDCardFrontPic("req-7");
        // takeIDCardFrontPic starts CameraActivity for result; req-7 must come back in the page
        // callback.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // A three-byte temporary file serves as the captured picture.
        File picture = File.createTempFile("idcard", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picture's path goes back in IMAGE_PATH with IDCardCamera.RESULT_CODE, which triggers
        // the upload.
        shadowOf(main).receiveResult(camera.intent, IDCardCamera.RESULT_CODE,
                new Intent().putExtra(IDCardCamera.IMAGE_PATH, picture.getPath()));
        // String.valueOf turns a null last URL into text, so the check does not throw before
        // anything is loaded.
        TestSupport.waitFor("the page callback", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:getIDCardCallback("));
        String js = shadowOf(page).getLastLoadedUrl();
        // The callback's JSON sits inside a JavaScript string, so its quotes appear
        // backslash-escaped.
        assertTrue(js, js.contains("\\\"api_status\\\":true") && js.contains("req-7"));
    }

    @Test
    public void fileChosenForAFormFieldGoesBackToThePage() {
        // A one-element array lets the callback lambda store the chosen Uris.
        Uri[][] chosen = new Uri[1][];
        // FileChooserParams is passed as null.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/external/file/42");
        // The result Intent carries one Uri as its data, which reaches the callback as a
        // one-element array.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }
}
