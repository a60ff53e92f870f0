/*
 * Shows pending-item search results in a RecyclerView, each bound to the search row layout through
 * data binding. setPendingItemList replaces the list by reference and redraws every row.
 * onBindViewHolder casts every holder to its own type, which holds because onCreateViewHolder
 * creates only that type.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemPendingitemSearchBinding;
import com.wz.digital.wczd.model.PendingItem;

import java.util.ArrayList;
import java.util.List;

public class PendingItemSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty by default, so getItemCount is 0 before results arrive.
     */
    private List<PendingItem> pendingItemList = new ArrayList<>();

    public void setPendingItemList(List<PendingItem> pendingItemList) {
        this.pendingItemList = pendingItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPendingitemSearchBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_pendingitem_search,
                parent,
                false
        );
        return new PendingItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast never fails while onCreateViewHolder makes only PendingItemViewHolder; adding
        // another view type would break it.
        PendingItemViewHolder viewHolder = (PendingItemViewHolder) holder;
        ItemPendingitemSearchBinding itemViewBinding = viewHolder.binding;
        itemViewBinding.setItem(pendingItemList.get(position));
        // Executes bindings now so the row shows this result before layout rather than on the next
        // frame.
        itemViewBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return pendingItemList.size();
    }

    class PendingItemViewHolder extends RecyclerView.ViewHolder {
        ItemPendingitemSearchBinding binding;
        public PendingItemViewHolder(ItemPendingitemSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
