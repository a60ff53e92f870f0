/*
 * Draws a row of contact tree header entries, each bound to a ContactHeader from the list given at
 * construction. The first entry hides its arrow, and the last entry is drawn in a fixed color and
 * made unclickable. Every other entry gets back the arrow visibility, text colors and clickability
 * that its holder recorded from the freshly inflated layout. Restoring those defaults matters
 * because holders are recycled: a holder that once showed the last entry would otherwise stay
 * recolored and unclickable at a middle position.
 */
package com.wz.digital.wczd.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemContactTreeHeaderBinding;
import com.wz.digital.wczd.model.ContactHeader;

import java.util.List;

public class ContactHeaderAdapter extends RecyclerView.Adapter<ContactHeaderAdapter.HeaderViewHolder> {

    private Context mContext;
    private List<ContactHeader> itemDatas;

    public ContactHeaderAdapter(List<ContactHeader> itemDatas) {
        this.itemDatas = itemDatas;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemContactTreeHeaderBinding itemHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_contact_tree_header, parent, false);
        return new HeaderViewHolder(itemHeaderBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
        ItemContactTreeHeaderBinding binding = holder.binding;
        binding.setItem(itemDatas.get(position));
        // With three entries, position 0 hides the arrow, position 1 keeps every default, and
        // position 2 shows the arrow but gets the fixed color and no clicks; with one entry, that
        // entry is both first and last.
        if(position == 0){
            binding.arrow.setVisibility(View.GONE);
        } else {
            binding.arrow.setVisibility(holder.defaultArrowVisibility);
        }
        if(position == itemDatas.size()-1){
            binding.title.setTextColor(Color.parseColor("#6F7889"));
            binding.title.setClickable(false);
        } else {
            binding.title.setTextColor(holder.defaultTitleColors);
            binding.title.setClickable(holder.defaultTitleClickable);
        }
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        ItemContactTreeHeaderBinding binding;
        int defaultArrowVisibility;
        ColorStateList defaultTitleColors;
        boolean defaultTitleClickable;
        /**
         * Captured once at creation, before any bind changes these views, so they hold the
         * layout's own values.
         */
        public HeaderViewHolder(ItemContactTreeHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultArrowVisibility = binding.arrow.getVisibility();
            this.defaultTitleColors = binding.title.getTextColors();
            this.defaultTitleClickable = binding.title.isClickable();
        }
    }
}
