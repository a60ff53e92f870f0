/*
 * Opens the OA web screen for a logged-in user with a portal address of type 6. It checks that the
 * page is loaded with a JsonStr parameter appended and a "token" header. The "首页" button reloads
 * the same address with type 5 and a fresh JsonStr, and "关闭" finishes the screen.
 */
package com.wz.digital.wczd.activity.webview;

import android.content.Intent;

import com.wz.digital.wczd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The OA web page with the user's encoded login id, the company token and its home button. */
@RunWith(RobolectricTestRunner.class)
public class OAWebviewActivityTest {
    @Test
    public void portalLoadsForTheUserAndHomeGoesToTheHomeType() {
        TestSupport.login("zhangsan", "Zs@123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAWebviewActivity.class)
                .putExtra("title", "OA门户").putExtra("url", "https://oa.corp.example/portal/main.jsp?type=6");
        OAWebviewActivity oa = Robolectric.buildActivity(OAWebviewActivity.class, intent).setup().get();
        ShadowWebView page = TestSupport.web(oa);
        // The encoded user is appended with "&JsonStr=" because the address already carries a
        // query.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://oa.corp.example/portal/main.jsp?type=6&JsonStr="));
        // The company token travels as an extra HTTP header on the load, not in the URL.
        assertEquals("tk-zhangsan-1001", page.getLastAdditionalHttpHeaders().get("token"));
        // Tapping home rebuilds the URL with type=5 in place of type=6; only the prefix is
        // checked, because JsonStr is regenerated.
        TestSupport.tap(oa, "首页");
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://oa.corp.example/portal/main.jsp?type=5&JsonStr="));
        TestSupport.tap(oa, "关闭");
        assertTrue(oa.isFinishing());
    }
}
