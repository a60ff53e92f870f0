/*
 * Gives one row per Contact in the list passed to the constructor, each inflated from the contact
 * tree user layout; the row count follows the list size.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemContactTreeUserBinding;
import com.wz.digital.wczd.model.Contact;

import java.util.List;

public class ContactTreeUserAdapter extends RecyclerView.Adapter<ContactTreeUserAdapter.ContactTreeUserViewHolder> {

    private List<Contact> itemDatas;

    public ContactTreeUserAdapter(List<Contact> itemDatas) {
        this.itemDatas = itemDatas;
    }

    @NonNull
    @Override
    public ContactTreeUserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemContactTreeUserBinding itemTreeUserBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_contact_tree_user, viewGroup, false);
        return new ContactTreeUserViewHolder(itemTreeUserBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactTreeUserViewHolder holder, int i) {
        ItemContactTreeUserBinding binding = holder.binding;
        // Pending bindings are flushed at once so the row is current before it is drawn.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }

    public class ContactTreeUserViewHolder extends RecyclerView.ViewHolder{
        ItemContactTreeUserBinding binding;

        public ContactTreeUserViewHolder(ItemContactTreeUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
