/*
 * Checks three screens: the about page text, the scan flow from the main screen's scanner button
 * into the scan result screen, and the manual version check. Text is read with TestSupport.texts,
 * whose output in these assertions ends each view's text with "|".
 */
package com.wz.digital.wczd.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, the scan result and the manual update check. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    @Test
    public void aboutShowsTheApp() {
        AboutsActivity about = TestSupport.start(AboutsActivity.class);
        assertTrue(texts(about.findViewById(android.R.id.content)).contains("wczd"));
    }

    @Test
    public void scannedTextIsShown() {
        TestSupport.login("zhangsan", "Zs@123456");
        // Granting camera and storage permissions lets the scanner tap go straight on to the
        // capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.scanner));
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // Hands the capture intent back as an OK result carrying the codedContent extra; the main
        // screen then starts the result screen, which the next line picks up.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("codedContent", "仓库A-货架12"));
        Intent result = shadowOf(main).getNextStartedActivity();
        // The result screen is built from the intent the main screen started, so it sees exactly
        // the extras the main screen passed on.
        ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        assertEquals("扫描结果|", texts(screen.findViewById(R.id.title)));
        assertEquals("仓库A-货架12|", texts(screen.findViewById(R.id.result_tv)));
    }

    @Test
    public void manualCheckSaysLatest() {
        VersionActivity check = TestSupport.start(VersionActivity.class);
        View label = check.findViewById(R.id.result_tv);
        // The check button is reached by position, as the fourth child (index 3) of the result
        // label's parent.
        click(((android.view.ViewGroup) label.getParent()).getChildAt(3));
        // Advances the main looper clock by two seconds so delayed work from the check can run
        // before the label is polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the answer", label::isShown);
        assertEquals("当前已是最新版本|", texts(label));
        // When the app is already the latest version, no download or other screen is started.
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
