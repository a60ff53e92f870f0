/*
 * Decorates another RecyclerView adapter by appending one footer row after its items. Positions
 * below the inner item count go to the inner adapter, and the position equal to that count is the
 * footer. The footer shows a spinner with text while loading, text alone when there is no more
 * data, and hides itself in every other state. Callers switch the footer state with setLoadState.
 * Whole-data changes in the inner adapter are relayed so the wrapper redraws.
 */
package com.wz.digital.wczd.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;

/**
 * Wraps a list adapter and adds a footer row that shows the paging state.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 正在加载
    public static final int LOADING = 1;
    // 加载完成
    public static final int LOADING_COMPLETE = 2;
    // 没有更多数据
    public static final int LOADING_END = 3;

    /**
     * Integer.MAX_VALUE keeps the footer type apart from the inner adapter's view types, which are
     * passed through unchanged.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter adapter;
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Only onChanged is relayed. Range notifications from the inner adapter (insert, remove,
        // change) fall to the observer's empty defaults.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 inner items, positions 0–9 belong to the inner adapter and position 10 is the
        // footer. With no items, position 0 is the footer.
        if (position == adapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_footer, parent, false);
            return new FootViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class. Every other holder is bound by the inner
        // adapter at the same position, since inner positions are not shifted.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING:
                    footViewHolder.itemView.setVisibility(View.VISIBLE);
                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setText("正在加载...");
                    break;
                case LOADING_END:
                    footViewHolder.itemView.setVisibility(View.VISIBLE);
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setText("没有更多数据了");
                    break;
                // LOADING_COMPLETE, and any value that isn't one of the constants, sets the footer
                // view to GONE.
                default:
                    footViewHolder.itemView.setVisibility(View.GONE);
                    break;
            }
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the inner count, so the footer exists even when the list is empty.
        return adapter.getItemCount() + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not just the footer.
        notifyDataSetChanged();
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView tvLoading;

        FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
        }
    }
}
