/*
 * Drives the function chooser that the home grid's "添加常用" cell opens, under Robolectric, and
 * checks both what the chooser shows and what it writes to FuncListDAO. Each test logs in and
 * takes the home grid through FragmentHomeTest's home() and cell(). open() then builds the chooser
 * from the intent the main screen started. Taps go through tap(), and the main looper is idled
 * after each tap before texts are compared. The first test hands the chooser's result code back to
 * the main screen and reads the home grid again. The second fills the selection to twelve and
 * checks that a further pick is refused.
 */
package com.erp.wczd.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.ErpTestSupport;
import com.erp.wczd.R;
import com.erp.wczd.db.FuncListDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static com.erp.wczd.ui.fragment.FragmentHomeTest.cell;
import static com.erp.wczd.ui.fragment.FragmentHomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customising the home functions: "添加常用" opens the chooser; choices are kept in the local database. */
@RunWith(RobolectricTestRunner.class)
public class NewFuncFloatActivityTest {

    /** Taps the cell of a grid that shows the name (id title). */
    private static void tap(GridView grid, String name) {
        // Lets 50 ms of main-looper time pass first, so cells added by the previous tap or adapter
        // change are laid out before getChildCount counts them.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Matches on the title view inside each cell; contentEquals compares the characters,
            // so a styled CharSequence still matches its plain name.
            if (name.contentEquals(((TextView) cell.findViewById(R.id.title)).getText())) {
                grid.performItemClick(cell, i, cell.getId());
                return;
            }
        }
        // The failure message lists every shown text of the grid, so a missing or renamed function
        // shows up in the output.
        throw new AssertionError("no cell " + name + " in " + texts(grid));
    }

    /** Taps "添加常用" on the home grid and opens the chooser it starts, once its functions are shown. */
    private static NewFuncFloatActivity open(MainActivity_ main, GridView home) {
        View add = cell(home, "添加常用");
        // performItemClick runs the grid's item listener, which makes the main screen start the
        // chooser; Robolectric only records that start.
        home.performItemClick(add, home.indexOfChild(add), add.getId());
        // peekNextStartedActivity leaves the intent queued, so a caller can still take it with
        // getNextStartedActivity and pass it to receiveResult.
        NewFuncFloatActivity chooser = Robolectric.buildActivity(NewFuncFloatActivity.class, shadowOf(main).peekNextStartedActivity()).setup().get();
        GridView mine = chooser.findViewById(R.id.my_func_gridview);
        // The chooser fills its grid asynchronously; the tests expect four selected functions for
        // this user, so four cells mark the load as done.
        waitFor("the functions", () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return mine.getChildCount() == 4;
        });
        return chooser;
    }

    @Test
    public void removingAndAddingFunctionsChangesTheHomeGrid() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();
        GridView home = home(main).findViewById(R.id.home_gridview);
        NewFuncFloatActivity chooser = open(main, home);
        // Takes the intent open() only peeked at, so receiveResult below can answer exactly that
        // request.
        Intent open = shadowOf(main).getNextStartedActivity();
        GridView mine = chooser.findViewById(R.id.my_func_gridview);
        ListView others = chooser.findViewById(R.id.my_func_listview);
        // Each selected cell also shows a "×" text, which texts() joins in as "|×"; removing it
        // leaves only the names.
        assertEquals("办公|OA办公|考勤|团队荣誉|", texts(mine).replace("|×", ""));
        tap(mine, "考勤");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Row 1 of the list of unselected groups; the expected string holds the group name twice,
        // as the row shows it.
        View group = others.getChildAt(1);
        assertEquals("关于集团|关于集团|集团概况|", texts(group));
        tap(group.findViewById(R.id.unselect_func_gridview), "集团概况");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The removed function is gone and the added one is placed at the end, after 团队荣誉.
        assertEquals("办公|OA办公|团队荣誉|集团概况|", texts(mine).replace("|×", ""));
        // The database is read directly, so the choices must already be written before the chooser
        // closes: one id reads 0 and the other 1.
        assertEquals(0, new FuncListDAO(chooser).queryFuncSelectById("3"));
        assertEquals(1, new FuncListDAO(chooser).queryFuncSelectById("33"));

        ((android.view.ViewGroup) ((android.view.ViewGroup) mine.getParent()).getChildAt(0)).getChildAt(0).performClick(); // back
        // Robolectric does not return a finished activity's result by itself; receiveResult
        // delivers the chooser's code, with no data, to the main screen.
        shadowOf(main).receiveResult(open, shadowOf(chooser).getResultCode(), null);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The rebuilt home grid orders 集团概况 before 团队荣誉, unlike the chooser, and keeps the
        // trailing 添加常用 cell.
        assertEquals("办公|OA办公|集团概况|团队荣誉|添加常用|", texts(home));
    }

    @Test
    public void aThirteenthFunctionIsRefusedAndNotKept() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();
        NewFuncFloatActivity chooser = open(main, home(main).findViewById(R.id.home_gridview));
        GridView mine = chooser.findViewById(R.id.my_func_gridview);
        ListView others = chooser.findViewById(R.id.my_func_listview);
        // Eight passes, for n = 4 through 11, each pick the first function of the first unselected
        // group, which grows the selection from 4 to 12.
        for (int n = 4; n < 12; n++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Row and grid are looked up again on each pass, since the list changes after every
            // pick.
            GridView first = others.getChildAt(0).findViewById(R.id.unselect_func_gridview);
            tap(first, ((TextView) first.getChildAt(0).findViewById(R.id.title)).getText().toString());
        }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // After the eight picks, a single group with one function is left.
        assertEquals("员工服务|携程商旅|", texts(others));
        tap(others.getChildAt(0).findViewById(R.id.unselect_func_gridview), "携程商旅");
        // The thirteenth pick is refused with a toast; the checks below show that neither grid
        // changed and nothing was stored.
        assertEquals("您已经选择超过12个模块", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(12, mine.getChildCount());
        assertEquals("员工服务|携程商旅|", texts(others));
        assertEquals(0, new FuncListDAO(chooser).queryFuncSelectById("25"));
    }
}
