// Stand-in for the haibin CalendarView library (not served here): draws the days CalendarView hands it in rows of 7 (a blank cell for days
// outside the month): the day number, a dot in the scheme colour for marked days and a ring on the selected day.
// Subclasses may redraw through onDrawSelected / onDrawScheme / onDrawText. A tap selects the day under it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Concrete here and drawing by default. In the library MonthView is abstract, and a subclass must
 * supply onDrawSelected, onDrawScheme and onDrawText.
 */
public class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mTextBaseLine;
    CalendarView mCalendarView;
    List<Calendar> mItems;

    public MonthView(Context context) {
        super(context);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mSelectedPaint.setColor(0xff1e88e5);
        // Fixed sizes and colours here; the library sets these paints from the CalendarView's
        // style attributes.
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSelectTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(mTextPaint.getTextSize());
        }
        mCurMonthTextPaint.setColor(Color.DKGRAY);
        mOtherMonthTextPaint.setColor(Color.LTGRAY);
        mSelectTextPaint.setColor(0xff1e88e5);
    }

    private int rows() {
        return mItems == null ? 0 : (mItems.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row is a fixed 48dp here; the library takes the row height from its calendar height
        // attribute.
        setMeasuredDimension(width, rows() * (int) (48 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        mTextBaseLine = mItemHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            if (calendar == null) {
                continue;
            }
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            Calendar scheme = mCalendarView.mSchemes.get(calendar.toString());
            boolean hasScheme = scheme != null;
            boolean isSelected = calendar.equals(mCalendarView.mSelected);
            if (hasScheme) {
                calendar.setSchemeColor(scheme.getSchemeColor());
            }
            if (isSelected && !onDrawSelected(canvas, calendar, x, y, hasScheme)) {
                hasScheme = false;
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 4, mSelectedPaint);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : Color.RED);
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.82f, mItemHeight / 14f, mSchemePaint);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        mTextPaint.setColor(isSelected ? 0xff1e88e5 : Color.DKGRAY);
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mItemHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < mItems.size() && mItems.get(index) != null) {
                mCalendarView.select(mItems.get(index), true);
            }
        }
        return true;
    }
}
