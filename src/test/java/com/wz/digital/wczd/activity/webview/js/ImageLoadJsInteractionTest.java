/*
 * Opens a version note screen with id 3 after the splash has run. It waits for the note's HTML,
 * checks that the images call the "imagelistner" bridge on click, and then calls openImage as the
 * page would. The photo browser is expected to start with the tapped image's address.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.content.Intent;

import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.PhotoBrowserActivity;
import com.wz.digital.wczd.activity.VersionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The imagelistner bridge of the version note page opens a tapped image in the photo browser. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadJsInteractionTest {
    @Test
    public void openImageShowsTheTappedImage() {
        // The splash sequence runs first, as the note screen depends on state it prepares.
        TestSupport.afterSplash();
        // The id and app version extras choose which note the screen requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionDetailActivity.class).putExtra("id", 3).putExtra("appversion", "1.0");
        VersionDetailActivity note = Robolectric.buildActivity(VersionDetailActivity.class, intent).setup().get();
        // The note arrives asynchronously and is shown through loadDataWithBaseURL, so the test
        // polls until that call has happened.
        TestSupport.waitFor("the note", () -> TestSupport.web(note).getLastLoadDataWithBaseURL() != null);
        String html = TestSupport.web(note).getLastLoadDataWithBaseURL().data;
        // Each image's onclick is expected to pass its own src to the bridge.
        assertTrue(html, html.contains("onclick=\"window.imagelistner.openImage(this.src)\""));
        ((ImageLoadJsInteraction) TestSupport.web(note).getJavascriptInterface("imagelistner")).openImage("https://api.host.example/img/note-3.png");
        Intent photo = shadowOf(note).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photo.getComponent().getClassName());
        // The browser receives the address unchanged in the "imgUrl" extra.
        assertEquals("https://api.host.example/img/note-3.png", photo.getStringExtra("imgUrl"));
    }
}
