/*
 * Tests the workbench tab's week calendar, its agenda list and the to-do, to-read and history
 * tabs. Today's agenda shows two rows, and the more/收起 toggle switches it between two and three.
 * Rows open the plan page in BaseWebviewActivity, and the arrows beside the calendar title move
 * between weeks. The third-party CalendarView paints its days on a canvas rather than as child
 * views. So tapDay sends a touch at a computed column, and dottedDays records draw calls to find
 * the days marked with a dot.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.activity.BaseWebviewActivity;
import com.wz.digital.wczd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.tap;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkBenchFragmentTest {
    @Test
    public void weekAgendaAndPendingTabs() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_work_bench));
        RecyclerView agenda = main.findViewById(R.id.agenda_rv);
        TextView more = main.findViewById(R.id.tv_more);
        // Today's agenda starts collapsed at two rows; the "更多" toggle below shows the third.
        waitFor("today's agenda", () -> agenda.getChildCount() == 2);
        assertEquals("更多", more.getText().toString());
        assertTrue(texts(agenda), texts(agenda).startsWith("部门例会|09:30|项目评审|14:00|"));
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // Today's day number must be among the days painted with a dot.
        String today = String.valueOf(calendar.getSelectedCalendar().getDay());
        assertTrue(dottedDays(calendar).contains(today));

        click(more);
        assertEquals(3, agenda.getChildCount());
        assertEquals("收起", more.getText().toString());
        click(more);
        assertEquals(2, agenda.getChildCount());

        tap(agenda, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("日程", page.getStringExtra("title"));
        assertEquals("https://api.portal.example/pages/plan/1", page.getStringExtra("url"));

        View next = main.findViewById(R.id.calendar_title);
        // The calendar title's parent holds the week arrows: child 2 moves to the next week and
        // child 0 back.
        click(((android.view.ViewGroup) next.getParent()).getChildAt(2));
        // next week's answer: before it, the selected day is only missing from this week's map (today's rows stay)
        waitFor("next week without agenda", () -> main.findViewById(R.id.tv_no_agenda).isShown() && agenda.getChildCount() == 0);
        click(((android.view.ViewGroup) next.getParent()).getChildAt(0));
        waitFor("this week's agenda again", () -> agenda.getChildCount() == 2);

        View pages = main.findViewById(R.id.workbench_viewpager);
        waitFor("the to-do list", () -> texts(pages).contains("请假申请-李四"));
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals("待办", tabs.getTabAt(0).getText());
        // The tabs switch the pager pages: tab 1 shows the to-read list and tab 2 the history.
        click(tabs.getTabAt(1).view);
        waitFor("the to-read list", () -> texts(pages).contains("季度安全通报"));
        click(tabs.getTabAt(2).view);
        waitFor("the history list", () -> texts(pages).contains("出差申请-张三"));
    }

    /** Each day of the week is answered: a day without plans shows 暂无日程 and no rows; a row opens its day's plan. */
    @Test
    public void aDayWithoutPlansShowsNoRows() {
        TestSupport.login("zhangsan", "Zs@123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main.findViewById(R.id.fragment_work_bench));
        RecyclerView agenda = main.findViewById(R.id.agenda_rv);
        View noAgenda = main.findViewById(R.id.tv_no_agenda);
        waitFor("today's agenda", () -> agenda.getChildCount() == 2);
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
        // column 0 to 6.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1; // the row starts on Sunday
        // On a Friday, for example, today is column 5, and (5 + 2) % 7 = 0 picks this row's
        // Sunday.
        tapDay(calendar, (today + 2) % 7); // neither today nor tomorrow: no plans
        assertEquals("暂无日程", ((TextView) noAgenda).getText().toString());
        assertTrue(noAgenda.isShown());
        assertEquals(0, agenda.getChildCount());

        tapDay(calendar, today);
        // Back on today, two rows show at once, with no wait needed after tapDay's idle.
        assertEquals(2, agenda.getChildCount());
        tap(agenda, 1);
        assertEquals("https://api.portal.example/pages/plan/2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** Taps the day in the given column of the week row, then lets a frame pass. */
    private static void tapDay(CalendarView calendar, int column) {
        View week = calendar.getChildAt(0);
        // The row is drawn once onto a bitmap the size of the row before the touch is sent.
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        // Only an ACTION_UP is sent, at the column's centre and half height. For a 700-pixel row,
        // column 2 gets x = 2.5 × 700 / 7 = 250.
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (column + 0.5f) * week.getWidth() / 7, week.getHeight() / 2f, 0));
        // Runs the main looper for 50 ms so work posted by the tap is done before the assertions.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The day numbers drawn with a dot under them, as the week row paints them. */
    private static List<String> dottedDays(CalendarView calendar) {
        List<Float> dots = new ArrayList<>();
        List<String> days = new ArrayList<>();
        // A canvas without a bitmap records calls instead of painting. Filled circles log their x,
        // and a day counts only if its number is drawn later at exactly the same x.
        calendar.getChildAt(0).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getStyle() == Paint.Style.FILL) dots.add(cx);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (dots.contains(x)) days.add(text);
            }
        });
        return days;
    }
}
