/*
 * Lists announcements for the home screen, each row bound to one Announcement through the home
 * announcement layout. setAnnouncementList replaces the list and redraws all rows; until then the
 * adapter shows nothing, because the list starts empty. The list is held by reference, so a change
 * made outside the adapter only shows after another set call or notify.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemHomeAnnouncementBinding;
import com.wz.digital.wczd.model.Announcement;

import java.util.ArrayList;
import java.util.List;

public class HomeAnnounceRecyclerAdapter extends RecyclerView.Adapter<HomeAnnounceRecyclerAdapter.HomeAnnounceViewHolder> {

    private List<Announcement> announcementList = new ArrayList<>();

    public void setAnnouncementList(List<Announcement> announcementList){
        this.announcementList = announcementList;
        notifyDataSetChanged();
    }

    @Override
    public HomeAnnounceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHomeAnnouncementBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),R.layout.item_home_announcement,parent,false);
        return new HomeAnnounceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAnnounceViewHolder holder, int position) {
        holder.binding.setItem(announcementList.get(position));
        // Flushing pending bindings here fills the row at once rather than on the next frame, so a
        // recycled row never briefly shows the previous announcement.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    class HomeAnnounceViewHolder extends RecyclerView.ViewHolder{

        ItemHomeAnnouncementBinding binding;

        HomeAnnounceViewHolder(ItemHomeAnnouncementBinding itemHomeAnnouncementBinding){
            super(itemHomeAnnouncementBinding.getRoot());
            binding = itemHomeAnnouncementBinding;
        }
    }
}
