/*
 * Checks that XieChenActivity's three buttons each start BaseWebviewActivity with the button's
 * name as title and a URL whose page is fetched over HTTP to confirm it is served, and that the
 * booking button starts nothing without a user.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;

import com.wz.digital.wczd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Ctrip and incident buttons open their pages. */
@RunWith(RobolectricTestRunner.class)
public class XieChenActivityTest {

    /** What the stand-in serves for the page (a web view runs no page here). */
    private static String served(String url) throws Exception {
        // A fresh client per call; the body is read fully as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static Intent page(XieChenActivity screen, String button, String title) {
        // The button is found by its text, which every use here also expects as the page title.
        TestSupport.tap(screen, button);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        return page;
    }

    @Test
    public void buttonsOpenTravelBookingAndIncidentFillAndQuery() throws Exception {
        TestSupport.login("zhangsan", "Zs@123456");
        XieChenActivity screen = TestSupport.start(XieChenActivity.class);
        String xc = page(screen, "携程商旅", "携程商旅").getStringExtra("url");
        // The booking URL carries the current user's login id and a token of 32 lowercase hex
        // digits, so only the token's shape is checked.
        assertTrue(xc, xc.matches("https://api\\.example/.*/xclogin_1\\.html\\?apikey=YOUR_API_KEY&EmployeeID=A0001&InitPage=Home&loginid=zhangsan&token=[0-9a-f]{32}"));
        assertTrue(served(xc).contains("携程商旅"));
        assertTrue(served(page(screen, "事件填报", "事件填报").getStringExtra("url")).contains("事件填报"));
        assertTrue(served(page(screen, "事件查询", "事件查询").getStringExtra("url")).contains("事件查询"));
    }

    @Test
    public void travelBookingWithoutAUserOpensNothing() {
        // With no logged-in user, tapping the booking button starts no activity.
        TestSupport.logout();
        XieChenActivity screen = TestSupport.start(XieChenActivity.class);
        TestSupport.tap(screen, "携程商旅");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
