/*
 * Tests the news columns shown on the home tab and the screens they open. Each column is a
 * NewsFragment nested in HomeFragment's child fragment manager and found by its "title" argument.
 * The tests cover "更多" opening the searchable full list, a row tap opening NewsDetailActivity,
 * whose WebView receives the article HTML, paging of the full list seven at a time, and the
 * columns shown for another company's user. rowText flattens a row's texts for the assertions;
 * AnnouncementFragmentTest also uses it.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.MainActivity;
import com.wz.digital.wczd.activity.NewsDetailActivity;
import com.wz.digital.wczd.activity.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /** A column's fixed list on the home page; "更多" opens the full list, searchable. */
    @Test
    public void columnListAndFullListWithSearch() {
        MainActivity main = homeWithNews();
        View column = companyNews(main);
        column.findViewById(R.id.news_click_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());

        // The list activity is built from the captured intent, so it gets the column's extras,
        // shown by the 公司新闻 title.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, more).setup().get();
        RecyclerView rows = list.findViewById(R.id.news_recycler);
        TestSupport.waitFor("the full list", () -> rows.getAdapter().getItemCount() == 4); // 3 news and the load-more row
        assertEquals("公司新闻", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) list.findViewById(R.id.search_et)).setText("投产");
        TestSupport.waitFor("the search result", () -> rows.getAdapter().getItemCount() == 2
                && rowText(rows, 0).contains("新厂区正式投产"));
    }

    /** A tap opens the article from the server, restyled, under its column's title. */
    @Test
    public void newsDetail() {
        MainActivity main = homeWithNews();
        TestSupport.tap(companyNews(main).findViewById(R.id.news_recycler), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        WebView page = detail.findViewById(R.id.webview);
        // The shadow records the last loadDataWithBaseURL call; it stays null until the article
        // arrives.
        TestSupport.waitFor("the article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // width="100%" in the HTML shows the article was restyled before loading. The HTML is
        // passed as the message so a failure prints it.
        assertTrue(html, html.contains("公司召开年度工作会议，总结全年工作") && html.contains("width=\"100%\""));
        assertEquals("公司新闻", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    /** The full list pages: scrolling to its end loads the next seven. */
    @Test
    public void fullListPages() {
        MainActivity main = homeWithNews();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.news_tablayout)).getTabAt(2).view.performClick();
        column(main, "党群建设").findViewById(R.id.news_click_more).performClick();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.news_recycler);
        // A first page of seven plus the load-more row. Scrolling to index 7 reaches that row, and
        // 8 + 1 means the second page adds one item.
        TestSupport.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 7 + 1);
        rows.smoothScrollToPosition(7);
        TestSupport.waitFor("the second page", () -> rows.getAdapter().getItemCount() == 8 + 1);
        // Row 7 must be laid out, or rowText returns an empty string.
        rows.scrollToPosition(7);
        TestSupport.waitFor("the last news", () -> rows.getLayoutManager().findViewByPosition(7) != null);
        assertTrue(rowText(rows, 7).contains("党员先锋岗授牌"));
    }

    /** The home page shows the columns of the user's company: 示例智能 has two of the three. */
    @Test
    public void columnsOfTheUsersCompany() {
        TestSupport.login("zhaoliu", "Zl@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.news_tablayout);
        // Tabs arrive asynchronously, so the wait only needs one tab. The exact count of two is
        // asserted after the titles.
        TestSupport.waitFor("the company's columns", () -> tabs.getTabCount() > 0);
        assertEquals("公司新闻|行业动态", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText());
        assertEquals(2, tabs.getTabCount());
    }

    private static MainActivity homeWithNews() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        TestSupport.waitFor("the company news", () -> {
            // column() throws AssertionError while the 公司新闻 fragment or its view does not exist
            // yet. Returning false keeps the wait going instead of failing. Three laid-out rows
            // mark the column as loaded.
            try {
                return ((RecyclerView) companyNews(main).findViewById(R.id.news_recycler)).getChildCount() == 3;
            } catch (AssertionError e) {
                return false;
            }
        });
        return main;
    }

    private static View companyNews(MainActivity main) {
        return column(main, "公司新闻");
    }

    private static View column(MainActivity main, String title) {
        for (androidx.fragment.app.Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (!(home instanceof HomeFragment)) continue;
            for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
                // A column matches only if its "title" argument is equal and it has a view; a
                // matching fragment with no view is skipped.
                if (f instanceof NewsFragment && title.equals(f.getArguments().getString("title")) && f.getView() != null) return f.getView();
            }
        }
        throw new AssertionError("no column " + title);
    }

    /**
     * The row's TextView texts are joined in depth-first order, each followed by '|'. For example,
     * a title "A" above a date "B" gives "A|B|". A position with no laid-out view gives "".
     */
    public static String rowText(RecyclerView rows, int position) {
        StringBuilder sb = new StringBuilder();
        collect(rows.getLayoutManager().findViewByPosition(position), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A null view matches neither instanceof test, so collect adds nothing for it.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }
}
