package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.HonorModel;
import com.erp.wczd.ui.view.HonorItemView;
import com.erp.wczd.ui.view.HonorItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HonorAdapter extends BaseAdapter {
    @RootContext
    Context context;

    private List<HonorModel> honorLists = new ArrayList<HonorModel>();
    private String currentItem;

    public void appendList(List<HonorModel> models) {
        if (models != null && models.size() > 0 && !honorLists.containsAll(models)) {
            honorLists.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (honorLists != null && honorLists.size() > 0) {
            honorLists.clear();
            notifyDataSetChanged();
        }
    }

    public void currentItem(String itemName) {
        this.currentItem = itemName;
    }

    @Override
    public int getCount() {
        return honorLists.size();
    }

    @Override
    public Object getItem(int position) {
        return honorLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HonorItemView honorItemView = null;
        if (convertView == null) {
            honorItemView = HonorItemView_.build(context);
            convertView = honorItemView;
        } else {
            honorItemView = (HonorItemView) convertView;
        }
        HonorModel honorModel = honorLists.get(position);
        honorItemView.setItemView(honorModel.getHonor_date(),
                honorModel.getIntroduction());
        return convertView;
    }

}
