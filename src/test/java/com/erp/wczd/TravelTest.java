/*
 * Two tests of travel screens after logging in. The first clicks grid positions 0, 2 and 3 of the
 * travel menu: web pages are checked through title(), which joins their "title" and "url" extras,
 * and position 3 opens a second grid whose first item shows a company chooser and whose others
 * open fill and query pages. The second test leaves the taxi web screen before its permission
 * answer arrives and expects nothing loaded, then opens a fresh one and expects a signed URL
 * carrying the user's id, name and phone.
 */
package com.erp.wczd;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.ListView;

import com.erp.wczd.ui.activity.OfficalTravelActivity_;
import com.erp.wczd.ui.activity.XieChenActivity_;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.CaocaoWebViewActivity_;
import com.erp.wczd.ui.activity.webview.XiechenWebviewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.erp.wczd.ErpTestSupport.loaded;
import static com.erp.wczd.ErpTestSupport.next;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business travel menu, Ctrip (company choice, fill and query pages) and the Caocao taxi page. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    @Test
    public void travelMenuAndCtrip() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        OfficalTravelActivity_ menu = Robolectric.buildActivity(OfficalTravelActivity_.class).setup().get();
        GridView grid = menu.findViewById(R.id.offical_travel_gridview);
        shadowOf(grid).performItemClick(0);
        // The dispatch page is started only later, so the test waits for the intent before next()
        // reads it.
        waitFor("the dispatch page", () -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals("单位派车 https://mobile.erp.example:8443/pages/dwpc", title(next(menu, BaseWebviewActivity_.class)));
        shadowOf(grid).performItemClick(2);
        // startsWith, because the URL goes on after the phone number; the user's full name is
        // percent-encoded UTF-8.
        assertTrue(title(next(menu, BaseWebviewActivity_.class)).startsWith("商旅预约 http://mobile.travel.example:2006/d/Guest.html?UserName=zhangsan&UserFullName=%E5%BC%A0%E4%B8%89&UserPhone=13800000001"));

        shadowOf(grid).performItemClick(3);
        XieChenActivity_ ctrip = next(menu, XieChenActivity_.class);
        GridView functions = ctrip.findViewById(R.id.offical_travel_gridview);
        // Item 0 shows a dialog rather than starting a screen; the latest dialog is the chooser.
        shadowOf(functions).performItemClick(0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView companies = chooser.findViewById(R.id.listview);
        // Two companies are offered; picking index 1 must start the page whose URL carries that
        // pick's employee id and the login name.
        assertEquals(2, companies.getAdapter().getCount());
        shadowOf(companies).performItemClick(1);
        XiechenWebviewActivity_ page = next(ctrip, XiechenWebviewActivity_.class);
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").contains("EmployeeID=B0001&InitPage=Home&loginid=zhangsan"));
        shadowOf(functions).performItemClick(1);
        // The host is left open in the pattern; the query must name the user and type=fill, and
        // the next check type=query.
        assertTrue(title(next(ctrip, BaseWebviewActivity_.class)).matches("数据填报 https://.*/xiecheng/getFillOrQueryUrl\\?touser=zhangsan&type=fill.*"));
        shadowOf(functions).performItemClick(2);
        assertTrue(title(next(ctrip, BaseWebviewActivity_.class)).matches("数据查询 https://.*type=query.*"));
    }

    @Test
    public void caocaoPageAfterPermission() {
        ErpTestSupport.login("lisi", "Ls@123456");
        // left before the permission answer: the answer opens nothing there
        CaocaoWebViewActivity_ left = Robolectric.buildActivity(CaocaoWebViewActivity_.class).setup().get();
        left.findViewById(R.id.back_btn).performClick();
        // The private field read by reflection is set when the permission answer arrives, so it is
        // the only sign the answer came in.
        waitFor("the permission answer", () -> ReflectionHelpers.getField(left, "mPermisionModel") != null);
        // The short sleep and the main looper idle let anything posted after the answer run before
        // nothing loaded is asserted.
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // "null" is what loaded() returns when the web view got neither data nor a URL.
        assertEquals("null", loaded(left.findViewById(R.id.webview)));

        CaocaoWebViewActivity_ taxi = Robolectric.buildActivity(CaocaoWebViewActivity_.class).setup().get();
        assertEquals("曹操出行|", texts(taxi.findViewById(R.id.title_tv)));
        com.tencent.smtt.sdk.WebView web = taxi.findViewById(R.id.webview);
        // Waits until anything has been loaded, since the URL is built after the permission
        // answer.
        waitFor("the taxi page", () -> !"null".equals(loaded(web)));
        // The signature and timestamp change per run, so they are matched as \w+ and \d+ while
        // every other parameter is fixed.
        assertTrue(loaded(web), loaded(web).matches("https://mobile\\.caocaokeji\\.cn/enterprise-travel/home\\?client_id=YOUR_CC_CLIENT_ID&user_type=1&ext_user_id=lisi&ext_user_name=%E6%9D%8E%E5%9B%9B&ext_user_phone=13800000002&sign=\\w+&timestamp=\\d+"));
    }

    /**
     * Joins the two extras with a space; a missing extra shows as "null".
     */
    private static String title(android.app.Activity page) {
        return page.getIntent().getStringExtra("title") + " " + page.getIntent().getStringExtra("url");
    }
}
