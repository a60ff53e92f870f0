// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; served only as an apklib): a vertical LinearLayout around the refreshable view, with a header and a footer
// loading row (as in the library, subclasses put them where they belong). A drag of more than 64dp down while the
// view shows its top (up while it shows its bottom) shows that row with its refreshing label and last-updated
// label and calls onRefresh; onRefreshComplete() hides the rows again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    final LoadingLayout mHeader;
    final LoadingLayout mFooter;
    T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new LoadingLayout(context);
        mFooter = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeader.lastUpdated = label;
                if (includeEnd) mFooter.lastUpdated = label;
            }

            @Override
            public void setPullLabel(CharSequence label) {
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mHeader.refreshing = label;
                if (includeEnd) mFooter.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
            }
        };
    }

    public final boolean isHeaderShown() {
        return mHeader.text.getVisibility() == VISIBLE;
    }

    public final boolean isFooterShown() {
        return mFooter.text.getVisibility() == VISIBLE;
    }

    public final void onRefreshComplete() {
        mHeader.text.setVisibility(GONE);
        mFooter.text.setVisibility(GONE);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Nothing moves during the drag here, and the row appears only when the finger lifts. The
        // library pulls the row into view along with the finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !isHeaderShown() && !isFooterShown()) {
            float dy = ev.getY() - mDownY;
            float threshold = 64 * getResources().getDisplayMetrics().density;
            if (dy > threshold && isReadyForPullStart()) {
                refresh(mHeader);
            } else if (dy < -threshold && isReadyForPullEnd()) {
                refresh(mFooter);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh(LoadingLayout row) {
        row.text.setText(row.lastUpdated == null ? row.refreshing : row.refreshing + "\n" + row.lastUpdated);
        row.text.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    static class LoadingLayout extends FrameLayout {
        final TextView text;
        CharSequence refreshing = "Loading...";
        CharSequence lastUpdated;

        LoadingLayout(Context context) {
            super(context);
            text = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(android.view.Gravity.CENTER);
            text.setVisibility(GONE);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
