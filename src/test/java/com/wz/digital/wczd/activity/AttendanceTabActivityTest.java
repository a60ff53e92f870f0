/*
 * Reaches the attendance screen the way a user does: log in, wait for the home menu grid, tap the
 * item titled 考勤打卡 and build AttendanceTabActivity from the intent home started. tabTitles reads
 * the bottom tab labels so each test can compare the tab set for its account. The statistics tests
 * select the fourth tab and then poll until its figures and pie charts are filled. The last test
 * starts the screen with no user and no company; it expects a SplashActivity start and then a
 * process exit, which a temporary SecurityManager turns into an exception.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.Menu;
import com.wz.digital.wczd.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTabActivityTest {

    /** Logs in, taps "考勤打卡" in the home menu and opens the screen it starts. */
    public static AttendanceTabActivity openFromHome(String loginId, String password) {
        TestSupport.login(loginId, password);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        GridView grid = main.findViewById(R.id.menu_gridview);
        // The grid's adapter may be null or empty right after setup; without this wait the loop
        // below would find no item to tap.
        TestSupport.waitFor("the home menus", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Every item with the title gets clicked; if none matches, nothing starts, next is null
        // and the assertion below fails with a NullPointerException.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("考勤打卡".equals(((Menu) grid.getAdapter().getItem(i)).getMenuTitle())) {
                // performItemClick needs a row view, so one is built from the adapter for that
                // position.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        home.pause().stop(); // covered by the screen it started
        assertEquals(AttendanceTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AttendanceTabActivity.class, next).setup().get();
    }

    /**
     * Joins each tab's custom-view tv_item text with single spaces and trims the trailing one, so
     * three tabs give "考勤打卡 签到打卡 打卡记录"; a tab without a custom view would throw here.
     */
    static String tabTitles(AttendanceTabActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.bottom_tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_item)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void homeMenuOpensThreeTabsForAnOrdinaryCompany() {
        AttendanceTabActivity screen = openFromHome("zhangsan", "Zs@123456");
        assertEquals("考勤打卡 签到打卡 打卡记录", tabTitles(screen));
        assertEquals("考勤打卡", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void statisticsTabShowsMonthAndYearWithTwoRings() {
        AttendanceTabActivity screen = openFromHome("zhaoliu", "Zl@123456");
        // This account gets a fourth tab, 打卡统计, which the test then selects by index 3.
        assertEquals("考勤打卡 签到打卡 打卡记录 打卡统计", tabTitles(screen));
        ((TabLayout) screen.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        // Runs what the tab selection posted to the main looper before the statistics views are
        // looked up.
        ShadowLooper.idleMainLooper();
        TextView monthWorkday = screen.findViewById(R.id.month_workday);
        TestSupport.waitFor("the statistics", () -> monthWorkday.getText().length() > 0);
        assertEquals("打卡统计", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Figures are shown as floats with one decimal; the month chart's first slice carries the
        // same 21 as month_workday.
        assertEquals("21.0", monthWorkday.getText().toString());
        assertEquals("5.0", ((TextView) screen.findViewById(R.id.year_cd)).getText().toString());
        PieChart year = screen.findViewById(R.id.year_pie_chart);
        assertEquals(240f, year.getData().getDataSet().getEntries().get(0).getValue(), 0f);
        assertEquals(3f, year.getData().getDataSet().getEntries().get(1).getValue(), 0f);
        assertEquals(21f, ((PieChart) screen.findViewById(R.id.month_pie_chart)).getData().getDataSet().getEntries().get(0).getValue(), 0f);
    }

    @Test
    public void statisticsAreTheUsersOwn() {
        AttendanceTabActivity screen = openFromHome("zhouba", "Zb@123456");
        ((TabLayout) screen.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        TextView monthWorkday = screen.findViewById(R.id.month_workday);
        TestSupport.waitFor("the statistics", () -> monthWorkday.getText().length() > 0);
        // A different account gets different figures, so the numbers follow whoever is logged in.
        assertEquals("18.0", monthWorkday.getText().toString());
        assertEquals("2.0", ((TextView) screen.findViewById(R.id.year_cd)).getText().toString());
    }

    @Test
    public void withoutACompanyTheAppStartsAgainAtTheSplash() {
        TestSupport.afterSplash();
        // a fresh process: nobody logged in, no company
        LiveDataBus.getInstance().with("user", UserInfo.class).setValue(null);
        LiveDataBus.getInstance().with("company", CompanyInfo.class).setValue(null);
        // The previous manager is kept so finally can put it back; leaving the replacement
        // installed would turn every later System.exit in the run into an exception.
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check so the test keeps running, and throws in checkExit so the
        // screen's exit call ends setup() instead of the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        ActivityController<AttendanceTabActivity> screen = Robolectric.buildActivity(AttendanceTabActivity.class);
        try {
            screen.setup();
            fail("the process should have ended");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // The activity instance still exists after the exception, and its shadow recorded the
        // splash start made before the exit.
        assertEquals(SplashActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
