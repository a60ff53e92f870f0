/*
 * Calendar month view that draws each day cell itself. The selected day gets a filled rectangle, a
 * day with a scheme gets a small dot in the scheme colour, and the day number is drawn in a paint
 * chosen by its state.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 考勤记录月视图：有异常记录的日期画一个圆点
 */
public class WCZDMonthView extends MonthView {

	public WCZDMonthView(Context context) {
		super(context);
	}

	@Override
	protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
		canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
		return true;
	}

	@Override
	protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
		mSchemePaint.setColor(calendar.getSchemeColor());
		// The dot is centred horizontally, sits 1/6 of the cell height above the bottom and has a
		// radius of 1/16 of the height. A 96 px cell puts its centre 80 px below the top with
		// radius 6.
		canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mItemHeight / 6, mItemHeight / 16, mSchemePaint);
	}

	@Override
	protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
		float baselineY = mTextBaseLine + y;
		int cx = x + mItemWidth / 2;
		// Selection takes precedence. Otherwise days inside the shown month use mCurMonthTextPaint
		// and the rest use mOtherMonthTextPaint.
		canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
				isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
	}
}
