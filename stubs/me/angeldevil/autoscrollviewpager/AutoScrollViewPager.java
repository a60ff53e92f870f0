// Stand-in for AutoScrollViewPager (me.angeldevil, not served here): a support ViewPager that moves to the next
// page every interval after startAutoScroll(interval) while attached, and reports a tap on a page to its listener.
package me.angeldevil.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Scrolling wraps from the last page to the first and stops while the pager is detached; a tap is
 * an up event within touch slop of the down event, and the event still reaches the pager.
 */
public class AutoScrollViewPager extends ViewPager {
    private int mInterval;
    private float mDownX;
    private float mDownY;
    private OnPageClickListener mOnPageClickListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int intervalInMillis) {
        mInterval = intervalInMillis;
        removeCallbacks(mNext);
        postDelayed(mNext, mInterval);
    }

    public void stopAutoScroll() {
        mInterval = 0;
        removeCallbacks(mNext);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mOnPageClickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - mDownX) < slop && Math.abs(ev.getY() - mDownY) < slop) {
                mOnPageClickListener.onPageClick(this, getCurrentItem());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterval > 0) {
            startAutoScroll(mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }
}
