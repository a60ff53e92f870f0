// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; served only as an apklib): a ListView whose first row is the header loading row and whose last row is
// the footer loading row (so tapped list positions count the header, as in the library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.addHeaderView(mHeader, null, false);
        mRefreshableView.addFooterView(mFooter, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getChildCount() == 0
                || (mRefreshableView.getFirstVisiblePosition() == 0 && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int last = mRefreshableView.getChildCount() - 1;
        return last < 0 || (mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && mRefreshableView.getChildAt(last).getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
