// Stand-in for the haibin CalendarView library (not served here): a month grid (or, with app:calendar_show_mode="only_week_view", the
// week of the selected day, weeks starting on Sunday) keeping the scheme marks and the selection (today at first).
// scrollToPre/scrollToNext move a month (selecting its 1st) or a week (selecting the same weekday) and call the
// month, week and select listeners; a tap calls onCalendarSelect(day, true). getCurYear/getCurMonth are today's.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no swipe between months or weeks here, so the view moves only through scrollToPre and
 * scrollToNext; the library pages with a horizontal swipe.
 */
public class CalendarView extends FrameLayout {
    private static final int ONLY_WEEK_VIEW = 1;
    private final Calendar mToday = Calendar.of(java.util.Calendar.getInstance());
    private final boolean mWeekOnly;
    Map<String, Calendar> mSchemes = new HashMap<>();
    Calendar mSelected = mToday;
    private MonthView mMonthView;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private OnWeekChangeListener mWeekListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int mode = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("calendar_show_mode".equals(attrs.getAttributeName(i))) {
                mode = attrs.getAttributeIntValue(i, 0);
            }
        }
        mWeekOnly = mode == ONLY_WEEK_VIEW;
        setMonthView(MonthView.class);
    }

    public void setMonthView(Class<?> cls) {
        try {
            MonthView view = (MonthView) cls.getConstructor(Context.class).newInstance(getContext());
            view.mCalendarView = this;
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mMonthView = view;
            update();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private java.util.Calendar selectedJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(mSelected.getTimeInMillis());
        return c;
    }

    private void update() {
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar c = selectedJava();
        if (mWeekOnly) {
            items.addAll(getCurrentWeekCalendars());
        } else {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            for (int i = 1; i < c.get(java.util.Calendar.DAY_OF_WEEK); i++) {
                items.add(null);
            }
            int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                c.set(java.util.Calendar.DAY_OF_MONTH, d);
                items.add(Calendar.of(c));
            }
        }
        mMonthView.mItems = items;
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    /**
     * No date range is checked, so onCalendarOutOfRange is never called here; the library calls it
     * for a day outside its set range.
     */
    void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        update();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void move(int field, int amount) {
        java.util.Calendar c = selectedJava();
        if (field == java.util.Calendar.MONTH) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        c.add(field, amount);
        Calendar old = mSelected;
        mSelected = Calendar.of(c);
        if (mMonthListener != null && (old.getMonth() != mSelected.getMonth() || old.getYear() != mSelected.getYear())) {
            mMonthListener.onMonthChange(mSelected.getYear(), mSelected.getMonth());
        }
        if (mWeekListener != null && mWeekOnly) {
            mWeekListener.onWeekChange(getCurrentWeekCalendars());
        }
        select(mSelected, false);
    }

    public void scrollToPre() {
        move(mWeekOnly ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH, -1);
    }

    public void scrollToNext() {
        move(mWeekOnly ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH, 1);
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public List<Calendar> getCurrentWeekCalendars() {
        java.util.Calendar c = selectedJava();
        // Weeks always start on Sunday here. The shift goes back to that Sunday, for example by 3
        // days from a Wednesday. The library follows its configured week start.
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(Calendar.of(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        mMonthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }
}
