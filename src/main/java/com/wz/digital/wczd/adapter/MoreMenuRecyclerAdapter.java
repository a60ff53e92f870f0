/*
 * Shows menus grouped by section: each RecyclerView row has a title and a grid whose own adapter
 * lists the menus under that section's key. setMoreMenuMap copies the map's keys into an array,
 * and that array maps each row position to a key and the key to its menu list. Click and
 * long-click listeners given at construction are attached to the grid of each row.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemMoreMenuBinding;
import com.wz.digital.wczd.model.Menu;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoreMenuRecyclerAdapter extends RecyclerView.Adapter<MoreMenuRecyclerAdapter.MenuViewHolder> {
    /**
     * Row-order snapshot of the map keys; null until setMoreMenuMap runs, while the default map is
     * empty so no row is bound before then.
     */
    private String[] keys;
    /**
     * A LinkedHashMap keeps insertion order; a map passed to setMoreMenuMap brings its own
     * iteration order.
     */
    private Map<String, List<Menu>> moreMenuMap = new LinkedHashMap<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    public MoreMenuRecyclerAdapter(AdapterView.OnItemClickListener itemClickListener,
                                   AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setMoreMenuMap(Map<String, List<Menu>> moreMenuMap) {
        this.moreMenuMap = moreMenuMap;
        // Key order is captured once here; changing the map later without calling this again
        // leaves keys and getItemCount out of step.
        keys = moreMenuMap.keySet().toArray(new String[]{});
        notifyDataSetChanged();
    }

    public Map<String, List<Menu>> getMoreMenuMap() {
        return moreMenuMap;
    }
    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMoreMenuBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_more_menu,
                parent, false);
        MenuViewHolder viewHolder = new MenuViewHolder(itemBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // Uses the snapshot array, so position 0 is the first key the map yielded when it was set.
        String key = keys[position];
        holder.binding.title.setText(key);
        // Reattaches the holder's own item adapter on each bind; it was created once in the
        // holder's constructor.
        holder.binding.moreMenuGridview.setAdapter(holder.adapter);
        List<Menu> menuList = moreMenuMap.get(key);
        holder.adapter.setMenuList(menuList);
    }

    @Override
    public int getItemCount() {
        // Counts map entries, which equals keys.length only while the map is unchanged since
        // setMoreMenuMap.
        return moreMenuMap.size();
    }

    /**
     * Each holder owns its own item adapter so grids in different rows never share a list;
     * listeners are set once here rather than on every bind.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        ItemMoreMenuBinding binding;
        MenuItemAdapter adapter;

        public MenuViewHolder(ItemMoreMenuBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            adapter = new MenuItemAdapter();
            binding.moreMenuGridview.setOnItemLongClickListener(itemLongClickListener);
            binding.moreMenuGridview.setOnItemClickListener(itemClickListener);
        }
    }
}
