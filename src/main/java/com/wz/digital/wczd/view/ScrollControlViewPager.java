/*
 * A ViewPager that can ignore swipes. While canScroll is false it neither intercepts nor consumes
 * touch events, so child views still receive them and pages change only from code.
 */
package com.wz.digital.wczd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off.
 */
public class ScrollControlViewPager extends ViewPager {

    private boolean canScroll = true;

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns false before the superclass sees the event, so no drag starts while scrolling is
        // off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
