/*
 * Tests the "wzIDCard" bridge for the front and back of an ID card. The bridge call opens the ID
 * card camera screen with request code 1 or 2. photograph() simulates that screen and the device
 * camera, and feeds the result back to the web screen. answer() waits until the screen loads its
 * getIDCardCallback script. That script should carry the page's request id and the upload outcome.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.wildma.idcardcamera.camera.CameraActivity;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.BaseWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wzIDCard bridge: an ID card side photographed, uploaded to OA, the answer handed to the page. */
@RunWith(RobolectricTestRunner.class)
public class IDCardJsInteractionTest {

    /** The ID card camera screen takes a photo with the device camera and returns it to the page's screen. */
    private static void photograph(BaseWebviewActivity web, int side) {
        // The request code identifies the side: the tests pass 1 for front and 2 for back.
        ShadowActivity.IntentForResult toCard = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(side, toCard.requestCode);
        // The ID card camera screen is built from the web screen's intent and immediately launches
        // the device camera for a result.
        CameraActivity card = Robolectric.buildActivity(CameraActivity.class, toCard.intent).setup().get();
        Intent toCamera = shadowOf(card).getNextStartedActivityForResult().intent;
        // The camera result carries an 86×54 bitmap in "data", the extra a thumbnail-style capture
        // returns.
        shadowOf(card).receiveResult(toCamera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888)));
        // The card screen's own result code and intent are forwarded, so the web screen sees
        // exactly what the card screen set.
        shadowOf(web).receiveResult(toCard.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
    }

    /**
     * Polls until the upload finishes and the callback script is loaded, then returns that script.
     */
    private static String answer(BaseWebviewActivity web) {
        TestSupport.waitFor("the upload", () -> String.valueOf(TestSupport.web(web).getLastLoadedUrl()).startsWith("javascript:getIDCardCallback("));
        return TestSupport.web(web).getLastLoadedUrl();
    }

    @Test
    public void takeIDCardFrontPicUploadsTheFront() {
        BaseWebviewActivity web = BridgeScreens.page();
        ((IDCardJsInteraction) TestSupport.web(web).getJavascriptInterface("wzIDCard")).takeIDCardFrontPic("req-front");
        photograph(web, 1);
        String js = answer(web);
        // The front answer is expected to carry the request id, the front success text and an
        // "api_status" field.
        assertTrue(js, js.contains("req-front") && js.contains("正面上传成功") && js.contains("api_status"));
    }

    @Test
    public void takeIDCardBackPicUploadsTheBack() {
        BaseWebviewActivity web = BridgeScreens.page();
        ((IDCardJsInteraction) TestSupport.web(web).getJavascriptInterface("wzIDCard")).takeIDCardBackPic("req-back");
        photograph(web, 2);
        String js = answer(web);
        assertTrue(js, js.contains("req-back") && js.contains("反面上传成功"));
    }
}
