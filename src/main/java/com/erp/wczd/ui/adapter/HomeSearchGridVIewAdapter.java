/*
 * BaseAdapter over a caller-supplied list of SecondLevelFuncModel, in which each cell shows only
 * the item's module name in title_tv. The list is read live, so changes to the caller's list
 * appear after the adapter is notified; a null list fails on the first getCount.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.SecondLevelFuncModel;

import java.util.List;

/**
 * 搜索页常用功能格子
 */
public class HomeSearchGridVIewAdapter extends BaseAdapter {

	private Context context;
	private List<SecondLevelFuncModel> list;

	public HomeSearchGridVIewAdapter(Context context, List<SecondLevelFuncModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells are reused as they are and only the text is rebound. Inflating with a
			// null parent means the item layout's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.home_search_common_girdview_item, null);
		}
		TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
		title_tv.setText(list.get(position).getModelname());
		return convertView;
	}
}
