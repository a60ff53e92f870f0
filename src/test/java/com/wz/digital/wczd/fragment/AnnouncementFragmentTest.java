/*
 * Drives the notices tab of the main screen after logging in through TestSupport. The first test
 * loads a page of ten notices plus a load-more row, scrolls to fetch a second page, filters by
 * search text, refreshes, and taps a row to check the detail intent's extras. The second test logs
 * in as a user of another company and sees only that company's two notices. open() reaches the tab
 * by clicking its bottom button and fishing the fragment out of the activity's fragment manager.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementFragmentTest {
    /** The notices tab lists, searches, refreshes and opens a notice. */
    @Test
    public void noticesTab() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        AnnouncementFragment tab = open(main);
        RecyclerView rows = tab.getView().findViewById(R.id.rv_announce_list);
        TestSupport.waitFor("the notices", () -> rows.getAdapter().getItemCount() == 10 + 1); // a page and the load-more row
        assertTrue(NewsFragmentTest.rowText(rows, 0).contains("关于元旦放假安排的通知"));
        // Scrolling to index 10 reaches the load-more row and triggers the next page. The count
        // rising from 11 to 12 means the second page adds one notice.
        rows.smoothScrollToPosition(10); // to the end: the next page
        TestSupport.waitFor("the second page", () -> rows.getAdapter().getItemCount() == 11 + 1);
        // rowText reads only laid-out rows: findViewByPosition gives null for a row not on screen,
        // and the text would then be empty. So the test first scrolls and waits until position 10
        // has a view.
        rows.scrollToPosition(10);
        TestSupport.waitFor("the last notice", () -> rows.getLayoutManager().findViewByPosition(10) != null);
        assertTrue(NewsFragmentTest.rowText(rows, 10).contains("差旅标准调整说明"));

        ((EditText) tab.getView().findViewById(R.id.search_et)).setText("培训");
        TestSupport.waitFor("the search result", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(NewsFragmentTest.rowText(rows, 0).contains("信息安全培训报名"));

        // onRefresh is called directly in place of a swipe.
        tab.onRefresh(); // the pull gesture
        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.sr_refresh);
        // The wait needs both the first-page count and a stopped spinner, so the unchanged count
        // from before the refresh cannot satisfy it by itself.
        TestSupport.waitFor("the refreshed list", () -> rows.getAdapter().getItemCount() == 10 + 1 && !refresh.isRefreshing());

        rows.scrollToPosition(0);
        TestSupport.waitFor("the top", () -> rows.getLayoutManager().findViewByPosition(1) != null);
        // Row 1 is the second notice, whose detail URL ends in /2. Its intent is read from the
        // main activity's shadow.
        TestSupport.tap(rows, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("https://api.portal.example/pages/notice/2", open.getStringExtra("url"));
        assertEquals("公告详情", open.getStringExtra("record_type"));
    }

    /** The notices are those of the user's company: 示例智能 has two. */
    @Test
    public void noticesOfTheUsersCompany() {
        TestSupport.login("zhaoliu", "Zl@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        RecyclerView rows = open(main).getView().findViewById(R.id.rv_announce_list);
        // Two notices plus the load-more row. The wait also requires row 1 to be laid out before
        // rowText reads it.
        TestSupport.waitFor("the notices", () -> rows.getAdapter().getItemCount() == 2 + 1 && rows.getLayoutManager().findViewByPosition(1) != null);
        assertTrue(NewsFragmentTest.rowText(rows, 0).contains("研发中心搬迁通知"));
        assertTrue(NewsFragmentTest.rowText(rows, 1).contains("科技园门禁系统升级"));
    }

    /** Taps the notices tab of the main screen. */
    private static AnnouncementFragment open(MainActivity main) {
        // The tab is selected by clicking its button. If no AnnouncementFragment is attached
        // afterwards, an AssertionError ends the test.
        main.findViewById(R.id.fragment_notification).performClick();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnnouncementFragment) return (AnnouncementFragment) f;
        }
        throw new AssertionError("no notices tab");
    }
}
