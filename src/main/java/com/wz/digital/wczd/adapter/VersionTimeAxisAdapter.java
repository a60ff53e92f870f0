/*
 * Shows a timeline of version logs in a RecyclerView, one data-bound row per log. setData replaces
 * the list by reference and redraws every row. Only the row at position 0 shows the new icon, so
 * whichever log the caller puts first is the one marked.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemVersionBinding;
import com.wz.digital.wczd.model.VersionLog;

import java.util.ArrayList;
import java.util.List;

public class VersionTimeAxisAdapter extends RecyclerView.Adapter<VersionTimeAxisAdapter.VersionViewHolder> {
    /**
     * Empty by default, so no rows appear until setData is called.
     */
    private List<VersionLog> versionLogList = new ArrayList<>();

    public void setData(List<VersionLog> versionLogList) {
        this.versionLogList = versionLogList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemVersionBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_version,
                parent, false);
        return new VersionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder holder, int position) {
        holder.itemVersionBinding.setItem(versionLogList.get(position));
        holder.itemVersionBinding.executePendingBindings();
        // Both branches are needed because holders are recycled: one that showed row 0 and is
        // rebound to row 5 must hide the icon again.
        if (position == 0) {
            holder.itemVersionBinding.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemVersionBinding.newIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return versionLogList.size();
    }

    /**
     * Keeps the row's binding so onBindViewHolder can set the item and icon without looking views
     * up.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder {
        ItemVersionBinding itemVersionBinding;
        public VersionViewHolder(ItemVersionBinding binding) {
            super(binding.getRoot());
            this.itemVersionBinding = binding;
        }
    }
}
