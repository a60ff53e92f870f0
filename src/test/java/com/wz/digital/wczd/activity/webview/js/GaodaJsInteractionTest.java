/*
 * Tests the "zjjs" bridge, calling its location, gallery and camera methods directly on a web
 * screen from BridgeScreens. Each test grants the needed permissions before the screen is built.
 * The outside actor (location provider, gallery result listener or camera app) is then simulated,
 * and the JavaScript callback the screen loads or evaluates afterwards is checked.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.BaseWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The zjjs bridge (location, photos, photograph). */
@RunWith(RobolectricTestRunner.class)
public class GaodaJsInteractionTest {

    /**
     * Reads the interface registered under "zjjs" from the screen's web view.
     */
    private static GaodaJsInteraction zjjs(Activity screen) {
        return (GaodaJsInteraction) TestSupport.web(screen).getJavascriptInterface("zjjs");
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void getGPGHandsOneFixToThePage() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled in the shadow location manager so the bridge can request
        // updates from it.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BaseWebviewActivity web = BridgeScreens.page();
        zjjs(web).getGPG(null);
        // The fix is simulated inside the polling lambda, so each poll sends a new fix stamped
        // with the current wall-clock and elapsed time. This keeps it fresh however long the
        // bridge takes to register. String.valueOf turns a null last URL into "null", which simply
        // fails the prefix check.
        TestSupport.waitFor("the position", () -> {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(27.9943);
            here.setLongitude(120.6993);
            here.setAccuracy(10);
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(here);
            return String.valueOf(TestSupport.web(web).getLastLoadedUrl()).startsWith("javascript:getGPGCallback('");
        });
        String js = TestSupport.web(web).getLastLoadedUrl();
        // The callback JSON is expected to use the keys "lat" and "lan" for the simulated
        // coordinates.
        assertTrue(js, js.contains("\"lat\":27.9943") && js.contains("\"lan\":120.6993"));
    }

    /**
     * Writes an 8×8 PNG into the cache directory and returns the file, so the gallery result
     * points to real readable images.
     */
    private static File picture(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void selectPhotosHandsTheChosenPicturesToThePage() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseWebviewActivity web = BridgeScreens.page();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the gallery ignores taps within 0.8 s of start
        // With no permission prompt needed, the bridge opens the picture selector's activity
        // directly.
        zjjs(web).selectPhotos(null);
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity",
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // the gallery (a device screen) hands back the two pictures the user ticked
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(Uri.fromFile(picture(web, name)).toString());
            chosen.add(media);
        }
        // Calls the selector's configured result listener directly, as the gallery would when the
        // user confirms two pictures.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(chosen);
        // Runs the main looper's queued tasks so any posted conversion and evaluateJavascript call
        // finish before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String js = TestSupport.web(web).getLastEvaluatedJavascript();
        // The pattern expects exactly two Base64 strings joined by a comma, each starting with the
        // Base64 form of a PNG header, since picture() wrote PNGs.
        assertTrue(js, js.matches("javascript:selectPhotosCallback\\('iVBOR[^,']+,iVBOR[^,']+'\\)"));
    }

    @Test
    public void photographHandsThePhotoToThePage() throws Exception {
        grant(Manifest.permission.CAMERA);
        BaseWebviewActivity web = BridgeScreens.page();
        zjjs(web).photograph(null);
        ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        // The camera intent carries its output URI. The test writes a JPEG to a file of the same
        // last segment in the app's external Pictures directory, matching where the screen expects
        // the photo.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its photo to the file it was given
        File photo = new File(web.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Data is null because the camera's photo is read from the output file, not from the
        // result intent.
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String js = TestSupport.web(web).getLastLoadedUrl();
        // The callback is expected to start with the Base64 form of a JPEG header, matching the
        // file written above.
        assertTrue(js, js.startsWith("javascript:photographCallback('/9j/"));
    }
}
