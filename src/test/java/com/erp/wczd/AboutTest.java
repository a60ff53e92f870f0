/*
 * Robolectric tests of the About screens and the job vacancy list. Each test opens a screen and
 * taps grid or list items. It follows the started activity with the helper next, then checks
 * titles, loaded pictures, and detail text joined by texts. Both list screens are paged with
 * pageToTheEnd, which expects a first page with an adapter count of 2 + 2 and a second page that
 * adds nothing. The second test starts the backend before opening its list.
 */
package com.erp.wczd;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.ui.activity.AboutActivity_;
import com.erp.wczd.ui.activity.HonorActivity_;
import com.erp.wczd.ui.activity.HonorDetailsActivity_;
import com.erp.wczd.ui.activity.NewGoodsActivity_;
import com.erp.wczd.ui.activity.NewGoodsDetailsActivity_;
import com.erp.wczd.ui.activity.OrganizeActivity_;
import com.erp.wczd.ui.activity.SurveyActivity_;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.erp.wczd.ErpTestSupport.next;
import static com.erp.wczd.ErpTestSupport.pull;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About (introduction, organisation picture, honours paged with detail) and job vacancies paged with detail. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void introductionOrganisationAndHonours() {
        ErpTestSupport.main(); // sets up the image loader
        // setup() runs the activity through create, start and resume, so the grid is laid out and
        // ready for item clicks.
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
        GridView grid = about.findViewById(R.id.about_gridview);
        // Item 0 opens the introduction, item 2 the organisation picture, and item 1 the honours.
        // Each click starts a new activity from the same About instance, which next picks up.
        shadowOf(grid).performItemClick(0);
        SurveyActivity_ survey = next(about, SurveyActivity_.class);
        assertEquals("企业简介", ((TextView) survey.findViewById(R.id.title_tv)).getText().toString());
        // The picture arrives asynchronously through the image loader, so the test polls until the
        // ImageView has a drawable.
        waitFor("the introduction picture", () -> ((ImageView) survey.findViewById(R.id.organize_img)).getDrawable() != null);
        shadowOf(grid).performItemClick(2);
        OrganizeActivity_ organize = next(about, OrganizeActivity_.class);
        assertEquals("组织架构", ((TextView) organize.findViewById(R.id.title_tv)).getText().toString());
        waitFor("the organisation picture", () -> ((ImageView) organize.findViewById(R.id.organize_img)).getDrawable() != null);

        shadowOf(grid).performItemClick(1);
        HonorActivity_ honors = next(about, HonorActivity_.class);
        PullToRefreshListView list = honors.findViewById(R.id.honor_listview);
        pageToTheEnd(list);
        assertTrue(texts(list), texts(list).contains("2026-06-01|公司被认定为省级高新技术企业。"));
        // Clicks position 1 of the underlying ListView. The detail checked next is the honour
        // found in the list above.
        shadowOf(list.getRefreshableView()).performItemClick(1);
        HonorDetailsActivity_ honor = next(honors, HonorDetailsActivity_.class);
        // Each texts result ends with '|', so the expected value is the date and the introduction,
        // each followed by a separator.
        assertEquals("2026-06-01|公司被认定为省级高新技术企业。|", texts(honor.findViewById(R.id.honor_detail_date)) + texts(honor.findViewById(R.id.honor_detail_introduction)));
    }

    @Test
    public void vacanciesPagedWithDetail() {
        // Starts the backend helper before the list asks for its first page.
        com.wz.digital.wczd.TestSupport.startBackend();
        NewGoodsActivity_ jobs = Robolectric.buildActivity(NewGoodsActivity_.class).setup().get();
        PullToRefreshListView list = jobs.findViewById(R.id.home_listview_newgoods);
        pageToTheEnd(list);
        assertTrue(texts(list), texts(list).contains("Java开发工程师"));
        shadowOf(list.getRefreshableView()).performItemClick(1);
        NewGoodsDetailsActivity_ job = next(jobs, NewGoodsDetailsActivity_.class);
        // Title, position, salary, place and contact are concatenated in that order. The contact
        // view contributes two segments, each ending in '|'.
        assertEquals("招聘详情|Java开发工程师|12k-18k|温州|王五|hr@company.example|", texts(job.findViewById(R.id.title_tv)) + texts(job.findViewById(R.id.newgoods_detail_title))
                + texts(job.findViewById(R.id.newgoods_detail_salary)) + texts(job.findViewById(R.id.newgoods_detail_addr)) + texts(job.findViewById(R.id.newgoods_detail_contact)));
    }

    /** Waits for the first page, then pulls up at the list's end: the next page is empty. */
    private static void pageToTheEnd(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        // A count of 2 + 2 adapter rows marks the first page as loaded. The same count after the
        // pull shows the next page added nothing.
        waitFor("the first page", () -> rows.getAdapter().getCount() == 2 + 2);
        // Scrolling far past the end brings the last row into view, which the wait below checks
        // before pulling.
        rows.scrollListBy(5000);
        waitFor("the list's end", () -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        pull(list, false);
        // The screen answers the empty next page with this toast, so the test waits for its text
        // rather than for a count change.
        waitFor("the next page", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2 + 2, rows.getAdapter().getCount());
    }
}
