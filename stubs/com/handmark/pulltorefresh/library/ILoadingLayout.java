// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; served only as an apklib): the labels of the header or footer loading row.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
