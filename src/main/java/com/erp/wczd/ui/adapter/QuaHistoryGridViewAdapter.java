/*
 * Fills a grid with image strings taken from a static list that every instance shares. Other code
 * assigns quaxxlsimagelist before the grid is shown. Each cell's QuaHistoryDetailsItemView then
 * receives one string.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.ui.view.QuaHistoryDetailsItemView;
import com.erp.wczd.ui.view.QuaHistoryDetailsItemView_;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * 类 名 : QuaHistoryGridViewAdapter.java
 * 描 述 : 期货考核历史图片展示详情
 */
@EBean
public class QuaHistoryGridViewAdapter extends BaseAdapter {
	@RootContext
	Context context;
	/**
	 * This list is static, so assigning it changes the data of every instance, and assigning it
	 * does not refresh the grid.
	 */
	public static ArrayList<String> quaxxlsimagelist;

	@Override
	public int getCount() {
		// A null or empty list yields 0, so the grid shows no cells instead of failing.
		return (null == quaxxlsimagelist || quaxxlsimagelist.isEmpty()) ? 0 : quaxxlsimagelist.size();
	}

	@Override
	public Object getItem(int position) {
		return quaxxlsimagelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuaHistoryDetailsItemView qhdItemView;
		if (convertView == null) {
			qhdItemView = QuaHistoryDetailsItemView_.build(context);
		} else {
			qhdItemView = (QuaHistoryDetailsItemView) convertView;
		}
		// Each cell view gets the string at its own position.
		qhdItemView.setItemView(quaxxlsimagelist.get(position).toString());
		return qhdItemView;

	}

}
