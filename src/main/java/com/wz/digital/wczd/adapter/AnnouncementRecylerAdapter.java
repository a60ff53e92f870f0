/*
 * Lists announcements through data binding, in one of two looks chosen by type. type is read only
 * in onCreateViewHolder, so setType must come before the list is shown; holders already created
 * keep the look they were built with. setAnnouncementList replaces the list and redraws all rows.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.lib_common.utils.DpUtil;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemAnnouncementBinding;
import com.wz.digital.wczd.model.Announcement;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementRecylerAdapter extends RecyclerView.Adapter<AnnouncementRecylerAdapter.AnnounceViewHolder> {

    List<Announcement> announcementList = new ArrayList<>();
    private int type;

    public void setAnnouncementList(List<Announcement> announcementList){
        this.announcementList = announcementList;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public AnnounceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAnnouncementBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_announcement, parent, false);
        // Type 1 drops the container background, hides the arrow and appends a full-width divider
        // pinned to the bottom; it uses RelativeLayout params, so the bottom rule only takes
        // effect inside a RelativeLayout.
        if(type == 1){
            //设置更多公告典样式
            binding.container.setBackground(null);
            View view = new View(parent.getContext());
            // DpUtil turns 1dp into pixels so the line keeps the same physical thickness on every
            // screen density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DpUtil.dp2px(1.0f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(parent.getContext().getColor(R.color.divide_color));
            binding.container.addView(view);
            binding.arrow.setVisibility(View.GONE);
        }
        return new AnnounceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AnnounceViewHolder holder, int position) {
        // Binding is the same for both looks; only holder creation differs.
        holder.binding.setItem(announcementList.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    class AnnounceViewHolder extends RecyclerView.ViewHolder{

        ItemAnnouncementBinding binding;

        AnnounceViewHolder(ItemAnnouncementBinding itemAnnouncementBinding){
            super(itemAnnouncementBinding.getRoot());
            binding = itemAnnouncementBinding;
        }

    }
}
