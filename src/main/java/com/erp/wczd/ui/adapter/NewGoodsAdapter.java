package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.NewGoodsModel;
import com.erp.wczd.ui.view.NewGoodsItemView;
import com.erp.wczd.ui.view.NewGoodsItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NewGoodsAdapter extends BaseAdapter {
    @RootContext
    Context context;

    private List<NewGoodsModel> newGoodsLists = new ArrayList<NewGoodsModel>();
    private String currentItem;

    public void appendList(List<NewGoodsModel> newGoodsModels) {
        if (newGoodsModels != null && newGoodsModels.size() > 0
                && !newGoodsLists.containsAll(newGoodsModels)) {
            newGoodsLists.addAll(newGoodsModels);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (newGoodsLists != null && newGoodsLists.size() > 0) {
            newGoodsLists.clear();
            notifyDataSetChanged();
        }
    }

    public void currentItem(String itemName) {
        this.currentItem = itemName;
    }

    @Override
    public int getCount() {
        return newGoodsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return newGoodsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewGoodsItemView newGoodsItemView = null;
        if (convertView == null) {
            newGoodsItemView = NewGoodsItemView_.build(context);
            convertView = newGoodsItemView;
        } else {
            newGoodsItemView = (NewGoodsItemView) convertView;
        }
        NewGoodsModel newsModel = newGoodsLists.get(position);
        newGoodsItemView.setItemView(newsModel);
        return convertView;
    }

}
