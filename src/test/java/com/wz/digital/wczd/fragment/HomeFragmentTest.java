/*
 * Checks the home tab of the main screen for a logged-in user. It waits for the menu grid, notice
 * rows, news column tabs and the mode-switch entry to load. Tapping the notices block must move
 * the main pager to the notices page, and the search bar must start GlobalSearchActivity. The
 * company-switch test picks the second company from the popup and checks the new label, the saved
 * chosenCompanyIndex, and the hidden mode switch. home() and titles() locate the home view and
 * read the grid's cell titles.
 */
package com.wz.digital.wczd.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.GlobalSearchActivity;
import com.wz.digital.wczd.activity.MainActivity;
import com.wz.digital.wczd.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** The user's dashboard; the notices open the notices tab; the search bar opens the search. */
    @Test
    public void homeShowsTheUsersDashboard() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        View home = home(main);
        // The parts load independently, so all four conditions are awaited together: 6 menu cells,
        // 2 notice rows, 3 news tabs and a visible mode switch.
        TestSupport.waitFor("menus, notices, news columns and the mode switch", () -> ((GridView) home.findViewById(R.id.menu_gridview)).getChildCount() == 6
                && ((RecyclerView) home.findViewById(R.id.announce_recycler)).getChildCount() == 2
                && ((TabLayout) home.findViewById(R.id.news_tablayout)).getTabCount() == 3
                && home.findViewById(R.id.tv_version_change).getVisibility() == View.VISIBLE);
        assertEquals("示例电气股份有限公司", ((TextView) home.findViewById(R.id.company)).getText().toString());
        // Titles come from the laid-out grid children in order, so the check covers both the menu
        // entries and their order.
        assertEquals(Arrays.asList("考勤打卡", "OA审批", "会议室预订", "智慧报销", "薪资查询", "更多应用"), titles(home.findViewById(R.id.menu_gridview)));
        assertEquals("公司新闻", ((TabLayout) home.findViewById(R.id.news_tablayout)).getTabAt(0).getText().toString());

        home.findViewById(R.id.rl_announce_container).performClick();
        // Pager page 1 is the notices tab, so this click changes tabs rather than starting an
        // activity.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        home.findViewById(R.id.search_bar).performClick();
        assertEquals(GlobalSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switching the company relabels the home, saves the choice and hides the unlisted mode switch. */
    @Test
    public void companySwitch() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        View home = home(main);
        TestSupport.waitFor("the mode switch entry", () -> home.findViewById(R.id.tv_version_change).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.company).performClick();
        // The popup is the last one shown; item 0 is the current company and item 1 the other
        // company.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("示例智能科技有限公司", popup.getMenu().getItem(1).getTitle().toString());
        // The menu-item listener is invoked directly, since the popup is never touched.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        TestSupport.waitFor("the mode switch to hide", () -> home.findViewById(R.id.tv_version_change).getVisibility() == View.GONE);
        assertEquals("示例智能科技有限公司", ((TextView) home.findViewById(R.id.company)).getText().toString());
        // The pick is saved in the login info JSON as the index of the chosen menu item, here 1.
        assertTrue(LoginUtils.getLoginInfo(main).contains("\"chosenCompanyIndex\":1"));
    }

    /**
     * Returns the view of the first attached HomeFragment, or fails the test with an
     * AssertionError.
     */
    public static View home(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home page");
    }

    /**
     * Only GridView children that exist are read, so the list holds just the laid-out cells. Each
     * cell must have a TextView with id title.
     */
    public static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }
}
