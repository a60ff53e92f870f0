/*
 * Walks the version timeline for a logged-in user: the list loads, the feedback action opens the
 * feedback screen, the first row opens its detail, the detail's note wires its images to a
 * JavaScript bridge, and an image opens in a photo browser that closes on a tap. Each screen is
 * built from the intent the previous one started.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.webview.js.ImageLoadJsInteraction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.wz.digital.wczd.TestSupport.tap;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionTimeAxisActivityTest {
    @Test
    public void timelineDetailAndImage() {
        TestSupport.login("zhangsan", "Zs@123456");
        VersionTimeAxisActivity timeline = TestSupport.start(VersionTimeAxisActivity.class);
        RecyclerView rows = timeline.findViewById(R.id.version_recycler);
        // Waiting for the 0.8 entry means the list has loaded; texts joins the row texts with | so
        // order can be checked as one string.
        waitFor("the versions", () -> texts(rows).contains("版本0.8"));
        assertTrue(texts(rows), texts(rows).startsWith("版本1.0|首页改版，新增常用应用配置。|版本0.9|"));
        // Called with a null view; the feedback screen's start is recorded on the application.
        timeline.onFeedback(null);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tap(rows, 0);
        Intent open = shadowOf(timeline).getNextStartedActivity();
        // The first row carries version id 3.
        assertEquals(3, open.getIntExtra("id", 0));

        VersionDetailActivity detail = Robolectric.buildActivity(VersionDetailActivity.class, open).setup().get();
        assertEquals("版本1.0", texts(detail.findViewById(R.id.title)).replace("|", ""));
        WebView web = detail.findViewById(R.id.webview);
        waitFor("the note", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String note = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(note, note.contains("首页改版") && note.contains("onclick=\"window.imagelistner.openImage(this.src)\""));
        ((ImageLoadJsInteraction) shadowOf(web).getJavascriptInterface("imagelistner")).openImage("https://api.host.example/img/note-3.png");
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photo.getComponent().getClassName());

        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, photo).setup().get();
        ImageView image = browser.findViewById(R.id.photo);
        // The image arrives after setup, so the test waits for a drawable.
        waitFor("the image", () -> image.getDrawable() != null);
        image.performClick();
        assertTrue(browser.isFinishing());
    }
}
