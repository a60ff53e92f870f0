// Stand-in for the abase framework (not served here): its auto-scrolling ViewPager. The app only holds one
// (nothing creates it) and calls setInterval / stopAutoScroll, so these do nothing.
package com.ccw.abase.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
    }

    public void stopAutoScroll() {
    }
}
