/*
 * Keeps a growing list of history records and shows each one's khmc and submit date in a
 * QuaHistoryItemView. appendList adds batches of records and clear empties the list. The generated
 * view is built on first use and reused after that.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.QuaHistoryModel;
import com.erp.wczd.ui.view.QuaHistoryItemView;
import com.erp.wczd.ui.view.QuaHistoryItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * 类 名 : QuaHistoryAdapter.java
 * 描 述 : 期货考核历史列表
 */
@EBean
public class QuaHistoryAdapter extends BaseAdapter {
	@RootContext
	Context context;
	private List<QuaHistoryModel> quahistoryLists = new ArrayList<QuaHistoryModel>();
	private String currentItem;

	public void appendList(List<QuaHistoryModel> list) {
		// A batch is skipped if it is null, empty, or made up entirely of records already held (by
		// equals). If only some records in a batch are already held, the whole batch is still
		// added, so those records appear twice.
		if (null != list && list.size() > 0
				&& !quahistoryLists.containsAll(list)) {
			quahistoryLists.addAll(list);
		}
		// This notifies even when nothing was added.
		notifyDataSetChanged();
	}

	public void clear() {
		// This refreshes only when there was something to remove.
		if (null != quahistoryLists && quahistoryLists.size() > 0) {
			quahistoryLists.clear();
			notifyDataSetChanged();
		}
	}
	
	public void currentItem(String item){
		currentItem = item;
	}
	
	@Override
	public int getCount() {
		return quahistoryLists.size();
	}

	@Override
	public Object getItem(int position) {
		return quahistoryLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuaHistoryItemView quahistoryItemView;
		if (null == convertView) {
			quahistoryItemView = QuaHistoryItemView_.build(context);
		} else {
			quahistoryItemView = (QuaHistoryItemView) convertView;
		}
		// The record's khmc and submit date are passed to the row view.
		QuaHistoryModel quahistoryModel = quahistoryLists.get(position);
		quahistoryItemView.setItemView(quahistoryModel.getKhmc(),
				quahistoryModel.getSubmit_date());
		return quahistoryItemView;
	}

}
