/*
 * Starts a subclass-defined load-more action when a RecyclerView comes to rest with its last item
 * fully shown, but only if the latest scroll moved toward the end of the list. onScrolled records
 * the direction of each scroll delta in a shared flag. onScrollStateChanged reads that flag when
 * the list goes idle, so scroll events must arrive before the state change for loading to fire.
 */
package com.wz.digital.wczd.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 门户消息 上拉加载更多
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 是否向上滑动
     */
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 获取最后一个完全显示的itemPosition
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The layout manager is cast to LinearLayoutManager, so another manager type throws
        // ClassCastException here. Example: with 20 items, position 19 must be fully visible for
        // the check below to pass.
        int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
        //判断lastItemPosition是不是最后一个position
        int itemCount = manager.getItemCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && (lastItemPosition == (itemCount - 1))
                && isSlidingUpward) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dy大于0表示向上滑动
        isSlidingUpward = dy > 0;
    }

    /**
     * This runs each time the idle-at-end condition holds, which can happen more than once for the
     * same page if the user keeps swiping at the end.
     */
    public abstract void onLoadMore();


}
