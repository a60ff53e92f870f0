/*
 * Shows pending items in a RecyclerView with one data-bound row type. setPendingItemList swaps the
 * list by reference and redraws all rows. The adapter is typed on the base ViewHolder, so binding
 * checks the holder type and fills only pending-item holders, the only kind onCreateViewHolder
 * creates.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemPendingitemBinding;
import com.wz.digital.wczd.model.PendingItem;

import java.util.ArrayList;
import java.util.List;

public class PendingItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so no rows show until a list is set; a null list passed in later would make
     * getItemCount throw.
     */
    private List<PendingItem> pendingItemList = new ArrayList<>();

    public void setPendingItemList(List<PendingItem> pendingItemList) {
        this.pendingItemList = pendingItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPendingitemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_pendingitem,
                parent, false);
        return new PendingItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is left as it is, unbound.
        if (holder instanceof PendingItemViewHolder) {
            ItemPendingitemBinding viewBinding = ((PendingItemViewHolder) holder).binding;
            // Applies the item and executes bindings immediately so the row is filled before it is
            // measured.
            viewBinding.setItem(pendingItemList.get(position));
            viewBinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return pendingItemList.size();
    }

    class PendingItemViewHolder extends RecyclerView.ViewHolder{
        ItemPendingitemBinding binding;

        public PendingItemViewHolder(ItemPendingitemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }
}
