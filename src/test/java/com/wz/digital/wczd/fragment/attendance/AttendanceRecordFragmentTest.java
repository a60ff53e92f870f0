/*
 * Checks the month calendar on the record tab. marks reads CalendarView's private mSchemes map by
 * reflection. tap turns a date into a touch point at the centre of that day's cell in a
 * Sunday-first grid. The test opens lisi's screen, moves to yesterday's month if needed, waits for
 * a mark keyed by yesterday's date and expects it to be the only one. It then taps that day and
 * checks the punch details shown.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.AttendanceTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import static com.wz.digital.wczd.fragment.attendance.AttendanceFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRecordFragmentTest {

    /** The days the calendar marks. */
    static Map<?, ?> marks(CalendarView calendar) throws ReflectiveOperationException {
        // mSchemes is private to CalendarView, so it can only be read through reflection with
        // access forced open.
        Field f = CalendarView.class.getDeclaredField("mSchemes");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(calendar);
    }

    /** Taps the day's cell in the month grid (weeks start on Sunday). */
    public static void tap(CalendarView calendar, Calendar day) {
        View grid = calendar.getChildAt(0);
        TestSupport.waitFor("the calendar on screen", () -> grid.getWidth() > 0 && grid.getHeight() > 0);
        // The grid is drawn once onto an offscreen bitmap before the touch is sent, so its drawing
        // pass has run on the laid-out size.
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday is DAY_OF_WEEK 1, so blanks counts the empty cells before the 1st; a month
        // starting on Wednesday (4) has 3.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        // With 3 blanks, the 10th gets index 3 + 10 - 1 = 12, which is row 1, column 5.
        int index = blanks + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Rounds up to whole weeks: 3 blanks plus 31 days gives (34 + 6) / 7 = 5 rows.
        int rows = (blanks + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        // Column plus a half, times the cell width, gives the cell's horizontal centre; the next
        // line does the same for the row with height / rows.
        float x = (index % 7 + 0.5f) * grid.getWidth() / 7;
        float y = (index / 7 + 0.5f) * grid.getHeight() / rows;
        // A single ACTION_UP at the cell centre is dispatched as the tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theMonthMarksAFailedDayAndATappedDayShowsItsPunches() throws Exception {
        AttendanceTabActivity screen = AttendanceFragmentTest.open("device-lisi", "lisi", "Ls@123456");
        ((TabLayout) screen.findViewById(R.id.bottom_tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // When today is the 1st, yesterday falls in the previous month, so the calendar scrolls
        // back one month first.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.scrollToPre();
        }
        assertEquals(yesterday.get(Calendar.YEAR) + "年" + (yesterday.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.tv_date));
        // The key is four-digit year, two-digit month and two-digit day, all taken from the same
        // Calendar through the < flag.
        String key = String.format("%tY%<tm%<td", yesterday);
        TestSupport.waitFor("the month's marks", () -> {
            try {
                return marks(calendar).containsKey(key);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // The month holds exactly one marked day.
        assertEquals(1, marks(calendar).size());

        tap(calendar, yesterday);
        // The tapped day shows a late morning punch with its time, no evening punch, and a hidden
        // sign-in group.
        assertEquals("迟到打卡(08:50)", text(screen, R.id.tv_sb_no_attendance));
        assertEquals("未打卡", text(screen, R.id.tv_xb_no_attendance));
        assertEquals(View.GONE, screen.findViewById(R.id.qd_groupview).getVisibility());
    }
}
