/*
 * Binds menu items to data-bound config rows in a RecyclerView; each holder keeps its row's
 * binding and receives the menu at its position. The list is shared by reference through
 * setMenuList and getMenuList, so callers can edit or reorder it in place. Because nothing here
 * calls a notify method, the caller must tell the adapter about every change.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemMenuConfigBinding;
import com.wz.digital.wczd.model.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHolder> {
    private List<Menu> menuList = new ArrayList<>();

    /**
     * No notify call here, so after replacing the list the caller must notify the adapter or rows
     * stay stale.
     */
    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
    }

    public List<Menu> getMenuList() {
        return menuList;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMenuConfigBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_menu_config,
                parent, false);
        MenuViewHolder viewHolder = new MenuViewHolder(itemBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        Menu menu = menuList.get(position);
        holder.binding.setItem(menu);
        // Applies the binding at once so the row shows this menu before it is measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ItemMenuConfigBinding binding;
        public MenuViewHolder(ItemMenuConfigBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
