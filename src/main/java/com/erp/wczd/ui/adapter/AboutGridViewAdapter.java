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
public class AboutGridViewAdapter extends BaseAdapter {
    @RootContext
    Context context;
    private Integer[] itempic = {R.drawable.about_img_indro, R.drawable.about_img_honor,
            R.drawable.about_img_org};
    private Integer[] itemtext = {R.string.about_indro, R.string.about_honor,
            R.string.about_org};
    private List<HashMap<String, Integer>> itemlist;

    public AboutGridViewAdapter() {
        itemlist = new ArrayList<HashMap<String, Integer>>();
        for (int i = 0; i < itempic.length; i++) {
            HashMap<String, Integer> temp = new HashMap<String, Integer>();
            temp.put("image", itempic[i]);
            temp.put("text", itemtext[i]);
            itemlist.add(temp);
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
        BTGridItemView itemView = null;
        if (convertView == null) {
            itemView = BTGridItemView_.build(context);
            convertView = itemView;
        } else {
            itemView = (BTGridItemView) convertView;
        }
        itemView.setItemView(itemlist.get(position).get("image"),
                itemlist.get(position).get("text"));
        return convertView;
    }

}
