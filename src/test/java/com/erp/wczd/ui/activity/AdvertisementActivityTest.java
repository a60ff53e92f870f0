/*
 * Checks the advert screen shown at start. The first run has no cached image, so the screen only
 * fetches and stores the advert's image URL in the "advertisement" preferences and goes on to the
 * main screen. Later starts read that URL, show a three-second countdown and open the main screen
 * when it ends, when skip is tapped, or, with the advert's page, when the image is tapped.
 * startOldApp reaches the advert screen through the splash, while the other tests seed the
 * preference and build the screen directly.
 */
package com.erp.wczd.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.ErpTestSupport;
import com.erp.wczd.R;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.wz.digital.wczd.TestSupport.startBackend;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start advert: cached on the first run, then shown with its countdown, skipped or opened. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    /**
     * Mode 0 is MODE_PRIVATE; both the tests and the screen use the same "advertisement" file, so
     * a URL put here is what the screen finds.
     */
    private static SharedPreferences ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("advertisement", 0);
    }

    /** The old start: the splash, then the advert screen it opens. */
    private static ActivityController<AdvertisementActivity> startOldApp() {
        startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // The splash starts the advert screen and finishes, so its last started intent can be
        // handed on to build the advert screen.
        waitFor("the splash to end", () -> splash.isFinishing());
        return Robolectric.buildActivity(AdvertisementActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void firstRunOnlyCachesTheAdvertAndTheNextStartShowsIt() {
        ActivityController<AdvertisementActivity> first = startOldApp();
        // With no URL cached, the advert screen goes straight to the main screen.
        assertEquals(MainActivity_.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        first.destroy(); // the system ends the finished screen before the answer comes
        // The answer to the advert request is stored even though the screen is already destroyed,
        // which is what makes the next start show the advert.
        waitFor("the advert to be cached", () -> "https://app.example:8443/img/advert.png".equals(ads().getString("image_url", "")));

        AdvertisementActivity next = startOldApp().get();
        waitFor("the countdown", () -> "3秒".contentEquals(((TextView) next.findViewById(R.id.tv_second)).getText()));
        // While the countdown runs, nothing has been started yet.
        assertEquals(null, shadowOf(next).getNextStartedActivity());
        waitFor("the advert image", () -> ((ImageView) next.findViewById(R.id.iv_advertising)).getDrawable() != null);
    }

    @Test
    public void aCachedAdvertCountsDownAndSkipOpensTheMainScreen() {
        startBackend();
        // commit writes synchronously, so the URL is stored before the screen reads it during
        // create.
        ads().edit().putString("image_url", "https://app.example:8443/img/advert.png").commit();
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        TextView seconds = screen.findViewById(R.id.tv_second);
        waitFor("the countdown", () -> "3秒".contentEquals(seconds.getText()));
        // Seeing 2 after 3 shows the countdown ticking once per second.
        waitFor("a second to pass", () -> "2秒".contentEquals(seconds.getText()));
        screen.findViewById(R.id.layout_skip).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // Skip opens the main screen without the advert's page.
        assertEquals(null, next.getStringExtra("adurl"));
    }

    @Test
    public void theCountdownEndsEvenWhenItsTicksAreHandledLate() throws InterruptedException {
        startBackend();
        ads().edit().putString("image_url", "https://app.example:8443/img/advert.png").commit();
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        waitFor("the countdown", () -> "3秒".contentEquals(((TextView) screen.findViewById(R.id.tv_second)).getText()));
        // the main thread is busy: the timer counts past the 3 seconds before a tick is handled
        Thread.sleep(4500);
        waitFor("the main screen", () -> screen.isFinishing());
        assertEquals(MainActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheAdvertOpensItsPage() {
        // Logging in first puts the user's login id and token into the advert page's URL.
        ErpTestSupport.login("zhangsan", "Zs@123456");
        ads().edit().putString("image_url", "https://app.example:8443/img/advert.png").commit();
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        waitFor("the advert", () -> "3秒".contentEquals(((TextView) screen.findViewById(R.id.tv_second)).getText()));
        screen.findViewById(R.id.iv_advertising).performClick();
        // Tapping the advert opens the main screen, which in turn starts the advert's web page.
        MainActivity_ main = ErpTestSupport.next(screen, MainActivity_.class);
        Intent page = shadowOf(main).getNextStartedActivity();
        // Intents without a component, such as the permission request, are skipped until the web
        // page's intent turns up; the loop throws if none follows.
        while (page.getComponent() == null) { // the permission request comes after it
            page = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(BaseWebviewActivity_.class.getName(), page.getComponent().getClassName());
        // The URL is passed as the failure message so a mismatch shows what was opened.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://app.example:8443/pages/advert?loginid=zhangsan&access_token="));
    }
}
