/*
 * Feeds Menu items to an AdapterView, binding each one to item_menu_config through data binding
 * and reusing the binding of recycled rows. setMenuList replaces the list as a whole. getMenuList
 * returns that same object, so edits made through it show only after the next
 * notifyDataSetChanged.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemMenuConfigBinding;
import com.wz.digital.wczd.model.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the menu configuration screen. The item id is the menu id, so taps are looked
 * up by id.
 */
public class MenuItemAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before any list is set.
     */
    private List<Menu> menuList = new ArrayList<>();

    /**
     * Keeps the caller's list itself. It must not be null, since getCount calls size on it.
     */
    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    public List<Menu> getMenuList() {
        return menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the menu id rather than the position, so the id a click listener receives is the
        // menu id.
        return menuList.get(position).getMenuId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemMenuConfigBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_menu_config, parent, false);
        } else {
            // Recycled rows were inflated above, so their binding is looked up from the view.
            binding = DataBindingUtil.getBinding(convertView);
        }
        binding.setItem(menuList.get(position));
        // Applies the new item at once, so a reused row does not briefly show the item it held
        // before.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
