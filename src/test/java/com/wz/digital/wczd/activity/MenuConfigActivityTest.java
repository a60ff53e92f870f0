/*
 * Tests the menu configuration screen: removing a common menu and the limit of eleven common
 * menus. Both tests wait until the common grid and the group list are filled, long-press the first
 * common menu to enter edit mode, then tap menus inside the group grids; in edit mode, tapping a
 * menu that is already common removes it and tapping one that is not adds it. savedResult reads
 * the activity's private resultCode by reflection to tell that the choice was saved.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.fragment.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuConfigActivityTest {
    /** "更多应用" opens the configuration; a long press, then a tap removes a menu, saved; home reloads. */
    @Test
    public void removeACommonMenu() {
        TestSupport.login("wangwu", "Ww@123456"); // its menu choice stays on the server for the later tests
        MainActivity main = TestSupport.start(MainActivity.class);
        GridView homeMenus = HomeFragmentTest.home(main).findViewById(R.id.menu_gridview);
        // The home grid shows six cells; the last, at index 5, opens the configuration screen.
        TestSupport.waitFor("the home menus", () -> homeMenus.getChildCount() == 6);
        homeMenus.performItemClick(homeMenus.getChildAt(5), 5, homeMenus.getItemIdAtPosition(5));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuConfigActivity.class.getName(), open.getComponent().getClassName());

        MenuConfigActivity config = Robolectric.buildActivity(MenuConfigActivity.class, open).setup().get();
        GridView common = config.findViewById(R.id.common_menu_gridview);
        RecyclerView groups = config.findViewById(R.id.more_menu_rv);
        TestSupport.waitFor("the menus", () -> common.getChildCount() == 5 && groups.getChildCount() > 0);
        // The long-press listener is called directly to enter edit mode.
        common.getOnItemLongClickListener().onItemLongClick(common, common.getChildAt(0), 0, common.getItemIdAtPosition(0));
        GridView office = groups.getChildAt(0).findViewById(R.id.more_menu_gridview);
        int meeting = 2; // 会议室预订, third of the 办公 group
        office.performItemClick(office.getChildAt(meeting), meeting, office.getItemIdAtPosition(meeting));
        // Tapping a menu that is already common removes it, taking the common grid from 5 to 4.
        TestSupport.waitFor("the menu removed", () -> common.getCount() == 4);
        // Polls the private result code until it is 1, the value this test expects once the choice
        // is saved.
        TestSupport.waitFor("the saved choice", () -> savedResult(config) == 1);
        config.onBack(null); // leaves edit mode
        // Outside edit mode a tap opens the menu; the first common menu opens the attendance
        // screen.
        common.performItemClick(common.getChildAt(0), 0, common.getItemIdAtPosition(0));
        assertEquals(AttendanceTabActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        // The second back closes the screen, whose result code is then passed to the main screen.
        config.onBack(null);

        shadowOf(main).receiveResult(open, shadowOf(config).getResultCode(), null);
        // After reloading, home shows five cells and the third title changes.
        TestSupport.waitFor("the home menus reloaded", () -> homeMenus.getChildCount() == 5);
        assertEquals("智慧报销", HomeFragmentTest.titles(homeMenus).get(2));
    }

    /** At most eleven common menus: the twelfth tap shows the toast and adds nothing. */
    @Test
    public void atMostElevenCommonMenus() {
        TestSupport.login("zhangsan", "Zs@123456");
        MenuConfigActivity config = TestSupport.start(MenuConfigActivity.class);
        GridView common = config.findViewById(R.id.common_menu_gridview);
        RecyclerView groups = config.findViewById(R.id.more_menu_rv);
        TestSupport.waitFor("the menus", () -> common.getChildCount() == 5 && groups.getChildCount() > 0);
        common.getOnItemLongClickListener().onItemLongClick(common, common.getChildAt(0), 0, common.getItemIdAtPosition(0));
        // Seven taps starting from five common menus: the first six raise the count to 11, and the
        // seventh hits the limit, shows the toast and adds nothing.
        for (String title : new String[]{"携程商旅", "曹操专车", "党建园地", "安全管控", "新功能迭代", "资产盘点", "车辆预约"}) {
            int before = common.getCount();
            tapMenu(groups, title);
            // The wait runs only while below the limit; at 11 the count must stay unchanged.
            if (before < 11) TestSupport.waitFor(title + " added", () -> common.getCount() == before + 1);
        }
        assertEquals("最多添加11个常用模块", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(11, common.getCount());
        // The eleventh cell, index 10, holds the sixth menu added.
        assertEquals("资产盘点|", TestSupport.texts(common.getChildAt(10)));
        // A fresh screen loads the saved list again, which shows that the eleven choices were
        // stored.
        GridView saved = TestSupport.start(MenuConfigActivity.class).findViewById(R.id.common_menu_gridview); // opened again
        TestSupport.waitFor("the eleven saved", () -> saved.getChildCount() == 11);
        assertEquals("资产盘点|", TestSupport.texts(saved.getChildAt(10)));
    }

    /**
     * Scrolls to each group in turn, since RecyclerView only lays out visible rows, and taps the
     * first grid cell whose text is the title followed by "|"; fails the test if no group has it.
     */
    private static void tapMenu(RecyclerView groups, String title) {
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            groups.scrollToPosition(g);
            // A final copy of the loop index for use in the lambda.
            int at = g;
            TestSupport.waitFor("group " + g, () -> groups.getLayoutManager().findViewByPosition(at) != null);
            GridView grid = groups.getLayoutManager().findViewByPosition(g).findViewById(R.id.more_menu_gridview);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (TestSupport.texts(grid.getChildAt(i)).equals(title + "|")) {
                    grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                    return;
                }
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /**
     * Reads the private resultCode field by reflection; a missing or inaccessible field fails the
     * test as an AssertionError.
     */
    private static int savedResult(MenuConfigActivity config) {
        try {
            java.lang.reflect.Field code = MenuConfigActivity.class.getDeclaredField("resultCode");
            code.setAccessible(true);
            return code.getInt(config);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
