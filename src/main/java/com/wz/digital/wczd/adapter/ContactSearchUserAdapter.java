/*
 * Lists users found by a contact search, each row bound to one OrgUser. setOrgUsers replaces the
 * list and redraws every row; until it is called the adapter shows nothing, because the list
 * starts empty.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemContactSearchUserBinding;
import com.wz.digital.wczd.model.OrgUser;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrgUser> itemDatas = new ArrayList<>();

    public void setOrgUsers(List<OrgUser> itemDatas) {
        this.itemDatas = itemDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemContactSearchUserBinding itemUserBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_contact_search_user, parent, false);
        return new ContactUserViewHolder(itemUserBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever makes ContactUserViewHolder, so this cast always holds.
        ContactUserViewHolder userViewHolder = (ContactUserViewHolder) holder;
        ItemContactSearchUserBinding binding = userViewHolder.binding;
        binding.setItem(itemDatas.get(position));
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }

    public class ContactUserViewHolder extends RecyclerView.ViewHolder{
        ItemContactSearchUserBinding binding;
        public ContactUserViewHolder(ItemContactSearchUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
