/*
 * Drives the home page's "more" link into a column's news list, checks that a pull-down refresh
 * keeps the same rows and that a pull-up at the list's end brings a toast instead of a page, then
 * opens one row's detail. Each step that depends on the backend is polled with waitFor, and each
 * screen is built by next() from the intent its caller started.
 */
package com.erp.wczd;

import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.ui.activity.MainActivity_;
import com.erp.wczd.ui.activity.NewsDetailActivity_;
import com.erp.wczd.ui.activity.NewsListActivity_;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.erp.wczd.ErpTestSupport.next;
import static com.erp.wczd.ErpTestSupport.pull;
import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A column's news list from the home page's "more", refreshed and paged, and a news item. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void columnListPagesAndOpensItem() {
        // main() stores the privacy flag as 1 before building the screen, so the home page opens
        // as after an earlier agreement.
        MainActivity_ main = ErpTestSupport.main();
        waitFor("the home news", () -> texts(main.findViewById(R.id.viewpager)).contains("新厂区正式投产"));
        click(main.findViewById(R.id.viewpager), "更多");
        NewsListActivity_ list = next(main, NewsListActivity_.class);
        PullToRefreshListView news = list.findViewById(R.id.home_listview_news);
        ListView rows = news.getRefreshableView();
        // The same count is asserted again after the refresh, so a refresh that added rows instead
        // of replacing them fails there.
        waitFor("the column's news", () -> rows.getAdapter().getCount() == 2 + 3);
        assertEquals("公司新闻", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(texts(news), texts(news).contains("员工技能大赛圆满落幕"));

        // pull() sends only a down event at y 50 and an up event at y 450; the header shown at
        // once shows the gesture started a refresh.
        pull(news, true);
        assertTrue(news.isHeaderShown());
        waitFor("the refresh", () -> !news.isHeaderShown());
        assertEquals(2 + 3, rows.getAdapter().getCount());
        // 5000 pixels goes far past five rows; the wait makes sure the last row is on screen
        // before the pull-up.
        rows.scrollListBy(5000);
        waitFor("the list's end", () -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        pull(news, false);
        assertTrue(news.isFooterShown());
        waitFor("the next page", () -> !news.isFooterShown());
        // The toast text is the only sign of an empty next page, since the row count is not
        // checked again.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        shadowOf(rows).performItemClick(2);
        NewsDetailActivity_ detail = next(list, NewsDetailActivity_.class);
        // The detail must show the same headline that was waited for on the home page.
        assertEquals("新厂区正式投产", ((TextView) detail.findViewById(R.id.newsdetail_title)).getText().toString());
        assertEquals("2026-11-20", ((TextView) detail.findViewById(R.id.newsdetail_time)).getText().toString());
        com.tencent.smtt.sdk.WebView page = detail.findViewById(R.id.newsdetail_content_webview);
        // loaded() gives the web view's last data if any, else its last URL, so the article is
        // matched by a fragment of its body.
        waitFor("the article", () -> ErpTestSupport.loaded(page).contains("二期工程竣工投产"));
    }
}
