/*
 * Supplies a grid or list widget with menu tiles. Each new row inflates a data-bound layout once
 * and caches a holder, with a badge attached to the icon container, in the view's tag. Callers
 * replace the whole list through setMenuList, which redraws every row. getView then sets the badge
 * from the menu tip, binds the menu item and picks the title font size from the title length.
 */
package com.wz.digital.wczd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemMenuBinding;
import com.wz.digital.wczd.model.Menu;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class HomeMenuAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any data arrives; setMenuList replaces it by
     * reference.
     */
    List<Menu> menuList;
    private Context mContext;
    public HomeMenuAdapter(Context context) {
        this.mContext = context;
        menuList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself; a null list would make getCount throw.
     */
    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder and its badge are created only for a fresh view; a recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            ItemMenuBinding itemMenuBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_menu,
                    parent, false);
            viewHolder = new ViewHolder(itemMenuBinding);
            itemMenuBinding.getRoot().setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind so a recycled row's badge is set from this position's tip rather than
        // keeping the previous row's badge.
        setMenuBadge(position, viewHolder);
        Menu menu = menuList.get(position);
        viewHolder.binding.setItem(menu);
        // Applies the binding now so the text size chosen below applies to the title that was just
        // bound.
        viewHolder.binding.executePendingBindings();
        // A five-character title gets 13sp and a four-character one 15sp; a null title would throw
        // here.
        if (menu.getMenuTitle().length()>4) {
            viewHolder.binding.title.setTextSize(13);
        } else {
            viewHolder.binding.title.setTextSize(15);
        }
        return viewHolder.binding.getRoot();
    }

    /**
     * A numeric tip such as "3" becomes a badge count, and any other non-empty text is shown as
     * badge text. A null or empty tip hides the badge, which clears a badge left on a recycled
     * row.
     */
    private void setMenuBadge(int position, ViewHolder viewHolder) {
        String menuTip = menuList.get(position).getMenuTip();
        if (!TextUtils.isEmpty(menuTip)) {
            try {
                int count = Integer.parseInt(menuTip);
                viewHolder.badgeView.setBadgeNumber(count);
            } catch (NumberFormatException e) {
                viewHolder.badgeView.setBadgeText(menuTip);
            }
        } else {
            viewHolder.badgeView.hide(false);
        }
    }

    /**
     * One per inflated view; the badge is built with the adapter's context and bound to the icon
     * container.
     */
    class ViewHolder {
        ItemMenuBinding binding;
        QBadgeView badgeView;
        public ViewHolder(ItemMenuBinding itemMenuBinding) {
            this.binding = itemMenuBinding;
            badgeView = new QBadgeView(mContext);
            badgeView.bindTarget(itemMenuBinding.llIconContainer);
        }
    }
}
