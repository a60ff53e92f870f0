/*
 * Supplies a fixed grid of four entries, each pairing a drawable with a string resource, and
 * renders them as BTGridItemView cells. The constructor zips the two parallel arrays into a list
 * of maps keyed "image" and "text". getView feeds those ids to setItemView, reusing a recycled
 * cell when one is passed in.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.R;
import com.erp.wczd.ui.view.BTGridItemView;
import com.erp.wczd.ui.view.BTGridItemView_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OfficalTravelGridViewAdapter extends BaseAdapter {

    /**
     * This class never assigns the field itself; OfficalTravelGridViewAdapter_ sets it, and
     * getView needs it to build new cells.
     */
    @RootContext
    Context context; // 在adapter定义此字段，并且通过注入获取android context对象

    private List<HashMap<String, Integer>> itemlist;
    /**
     * Index i of itempic pairs with index i of itemtext; the constructor loops over itempic's
     * length, so itemtext needs at least as many entries.
     */
    private Integer[] itempic = new Integer[]{R.drawable.offical_travel_dwpc,
            R.drawable.offical_travel_cc, R.drawable.offical_travel_slyy,
            R.drawable.offical_travel_xcsl
    };
    private Integer[] itemtext = new Integer[]{R.string.offical_travel_dwpc,
            R.string.offical_travel_cc, R.string.offical_travel_slyy,
            R.string.offical_travel_xcsl
    };

    public OfficalTravelGridViewAdapter() {
        itemlist = new ArrayList<HashMap<String, Integer>>();
        for (int i = 0; i < itempic.length; i++) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put("image", itempic[i]);
            map.put("text", itemtext[i]);
            itemlist.add(map);
        }
    }

    @Override
    public int getCount() {
        return itemlist.size();
    }

    @Override
    public Object getItem(int position) {
        return itemlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BTGridItemView btGridItemView;
        if (convertView == null) {
            btGridItemView = BTGridItemView_.build(context);
        } else {
            btGridItemView = (BTGridItemView) convertView;
        }

        btGridItemView.setItemView(itemlist.get(position).get("image"),
                itemlist.get(position).get("text"));

        return btGridItemView;
    }
}
