/*
 * Shows one level of an organization tree, where each Organization entry is either a sub-unit or a
 * user. getItemViewType returns the entry's own type: value 2 gets the user layout, bound to the
 * entry's user, and every other value gets the tree layout, bound to the entry itself.
 * onBindViewHolder tells the two apart by holder class, so it stays in step with
 * onCreateViewHolder as long as both branches stay paired.
 */
package com.wz.digital.wczd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemContactTreeBinding;
import com.wz.digital.wczd.databinding.ItemContactTreeUserBinding;
import com.wz.digital.wczd.model.Organization;

import java.util.List;

public class ContactTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Organization> itemDatas;

    public ContactTreeAdapter(Context context, List<Organization> list) {
        this.mContext = context;
        this.itemDatas = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 2 falls through to the tree layout, so unknown types still render as
        // organization rows.
        if(viewType == 2){
            ItemContactTreeUserBinding itemUserBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_contact_tree_user, parent, false);
            return new ContactUserViewHolder(itemUserBinding);
        }else{
            ItemContactTreeBinding itemTreeBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_contact_tree, parent, false);
            return new ContactTreeViewHolder(itemTreeBinding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemDatas.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContactTreeViewHolder){
            ItemContactTreeBinding binding = ((ContactTreeViewHolder) holder).binding;
            binding.setItem(itemDatas.get(position));
            binding.executePendingBindings();
        }else if(holder instanceof ContactUserViewHolder){
            ItemContactTreeUserBinding binding = ((ContactUserViewHolder) holder).binding;
            // User rows bind the nested user object rather than the Organization, which is the
            // type the user layout's item takes.
            binding.setItem(itemDatas.get(position).getUser());
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }

    public class ContactTreeViewHolder extends RecyclerView.ViewHolder{
        ItemContactTreeBinding binding;
        public ContactTreeViewHolder(ItemContactTreeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ContactUserViewHolder extends RecyclerView.ViewHolder{
        ItemContactTreeUserBinding binding;
        public ContactUserViewHolder(ItemContactTreeUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
