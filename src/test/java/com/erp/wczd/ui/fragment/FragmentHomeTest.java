/*
 * Checks the home tab of MainActivity_ under Robolectric: its two carousels and news columns, the
 * functions grid with its unread badge, the screens its cells open, the grid per user, and the
 * results of scanning. home() finds the tab's view among the support fragments. cell() waits until
 * a named cell has loaded, and tapCell() clicks it and returns the intent it started.
 * NewFuncFloatActivityTest uses home() and cell() as well. Each check waits with waitFor for data
 * the screen loads asynchronously, and started screens are read from the main activity's shadow
 * rather than run.
 */
package com.erp.wczd.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wczd.ErpTestSupport;
import com.erp.wczd.R;
import com.erp.wczd.ui.activity.HonorActivity_;
import com.erp.wczd.ui.activity.MainActivity_;
import com.erp.wczd.ui.activity.OAWebViewActivity_;
import com.erp.wczd.ui.activity.ScanResultActivity_;
import com.erp.wczd.ui.activity.SecondLevelActivity_;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import q.rorbin.badgeview.QBadgeView;

import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the old main screen: carousels, news columns, the functions grid, scanning. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    /**
     * Public so that other tests can reach the tab; it fails instead of returning null when no
     * FragmentHome is attached.
     */
    public static View home(MainActivity_ main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** The grid cell showing the function's name, once the functions have loaded. */
    public static View cell(GridView grid, String name) {
        // A one-slot array lets the lambda record the cell, because a local it captures must be
        // effectively final.
        View[] found = new View[1];
        waitFor(name + " in the grid", () -> {
            // Each try lets 50 ms of the main looper pass, so newly adapted cells are laid out
            // before they are read.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (int i = 0; i < grid.getChildCount(); i++) {
                // The loop does not stop at a match, so when several cells show the name, the last
                // one is returned.
                if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.home_gridview_item_text)).getText())) {
                    found[0] = grid.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Intent tapCell(MainActivity_ main, GridView grid, String name) {
        View cell = cell(grid, name);
        grid.performItemClick(cell, grid.indexOfChild(cell), cell.getId());
        // getNextStartedActivity removes the intent from the queue, so successive taps each read
        // their own started screen.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheCarouselsAndTheNewsColumns() {
        MainActivity_ main = ErpTestSupport.main();
        View home = home(main);
        ViewPager top = home.findViewById(R.id.home_poster_paper), middle = home.findViewById(R.id.home_poster_paper1);
        LinearLayout tabs = home.findViewById(R.id.home_tab);
        // All three must hold at once: both pager adapters are set and three column tabs have been
        // added.
        waitFor("the carousels and columns", () -> top.getAdapter() != null && middle.getAdapter() != null && tabs.getChildCount() == 3);
        assertEquals(2, top.getAdapter().getCount());
        assertEquals(1, middle.getAdapter().getCount());
        assertEquals("公司新闻|行业动态|党群建设|", texts(tabs));
        // Clicking the second tab must move the columns pager to page 1, checked below.
        tabs.getChildAt(1).performClick();
        ViewPager columns = home.findViewById(R.id.vp_essence);
        assertEquals(1, columns.getCurrentItem());
        // The column's news loads after the page is selected, so it is waited for.
        waitFor("the column's news", () -> texts(columns).contains("行业标准修订发布"));
    }

    @Test
    public void aCarouselPictureOpensItsPage() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();
        ViewPager top = home(main).findViewById(R.id.home_poster_paper);
        waitFor("the carousel", () -> top.getAdapter() != null);
        long t = SystemClock.uptimeMillis();
        // A pager page is tapped with real touch events: down and up at the same point, 50 ms
        // apart, so the pager sees a tap rather than a drag.
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity_.class.getName(), page.getComponent().getClassName());
        // The url doubles as the failure message; only its prefix is compared, because the token
        // after access_token is not fixed.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url")
                .startsWith("https://mobile.erp-server.example:8443/pages/poster/1?loginid=zhangsan&access_token="));
    }

    @Test
    public void gridFunctionsOpenByTheirIdWithUnreadBadges() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();
        GridView grid = home(main).findViewById(R.id.home_gridview);
        View oa = cell(grid, "OA办公");
        // The badge is the second child of the item layout's parent, beside the layout itself.
        QBadgeView badge = (QBadgeView) ((ViewGroup) oa.findViewById(R.id.home_gridview_item_layout).getParent()).getChildAt(1);
        // The unread count arrives after the cells are shown, so it is waited for.
        waitFor("the OA badge", () -> badge.getBadgeNumber() == 1);
        Intent page = tapCell(main, grid, "OA办公");
        assertEquals(OAWebViewActivity_.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://api.portal.example/pages/oa?loginid=zhangsan"));
        // tapCell waits for 团队荣誉, clicks it and reads the class of the screen it started.
        assertEquals(HonorActivity_.class.getName(), tapCell(main, grid, "团队荣誉").getComponent().getClassName());
        // a module id (4-12) opens its second-level menu
        View module4 = cell(grid, "办公");
        grid.performItemClick(module4, grid.indexOfChild(module4), module4.getId());
        SecondLevelActivity_ module = ErpTestSupport.next(main, SecondLevelActivity_.class);
        // Title and grid texts are joined so that one comparison covers both.
        assertEquals("办公|OA办公|考勤|人才招聘|", texts(module.findViewById(R.id.title_tv)) + texts(module.findViewById(R.id.second_level_gridview)));
    }

    @Test
    public void gridShowsTheFunctionsOfTheUsersCompany() {
        ErpTestSupport.login("zhaoliu", "Zl@123456");
        GridView grid = home(ErpTestSupport.main()).findViewById(R.id.home_gridview);
        // Waiting for one cell makes sure the grid has loaded before all its texts are compared.
        cell(grid, "我的工资");
        // A user of another company sees other functions, still ending with the 添加常用 cell.
        assertEquals("员工服务|我的工资|我的信息|考勤|添加常用|", texts(grid));
    }

    private static void scanned(MainActivity_ main, String code) {
        // The scan icon must start the capture screen, whose result is then returned as RESULT_OK
        // with the code under "codedContent".
        home(main).findViewById(R.id.scan_iv).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }

    @Test
    public void scanningALoginCodeAWebAddressOrText() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        // Camera and storage permissions are granted before the main screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity_ main = ErpTestSupport.main();
        scanned(main, "https://pl.partner.example/auth?tokenKey=T123&qrcode_type=login");
        waitFor("the authorisation", () -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same address with an empty tokenKey must be refused as an expired code.
        scanned(main, "https://pl.partner.example/auth?tokenKey=&qrcode_type=login");
        waitFor("the refusal", () -> "扫码失败：二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        scanned(main, "https://pl.partner.example/auth?qrcode_type=login&tokenKey=T123");
        scanned(main, "https://www.company.example/about");
        Intent view = shadowOf(main).getNextStartedActivity();
        // Any other web address goes to the system as an ACTION_VIEW intent; action and data are
        // joined for one comparison.
        assertEquals(Intent.ACTION_VIEW + " https://www.company.example/about", view.getAction() + " " + view.getDataString());
        scanned(main, "设备编号 A-17");
        // Text that is not an address opens ScanResultActivity_, with the text under
        // "scan_result".
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity_.class.getName(), text.getComponent().getClassName());
        assertEquals("设备编号 A-17", text.getStringExtra("scan_result"));
    }
}
