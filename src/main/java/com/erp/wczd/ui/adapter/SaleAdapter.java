/*
 * Keeps a growing list of sales entries and shows each one's title, submit date and image URL in a
 * SaleItemView. appendList adds batches and clear empties the list. Rows are built from the
 * generated SaleItemView_ and then reused.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.SaleModel;
import com.erp.wczd.ui.view.SaleItemView;
import com.erp.wczd.ui.view.SaleItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * 类 名 : SaleAdapter.java
 * 描 述 : 业务签单主列表适配器
 */
@EBean
public class SaleAdapter extends BaseAdapter {
	@RootContext
	Context context;
	private List<SaleModel> saleLists = new ArrayList<SaleModel>();
	private String currentItem;

	public void appendList(List<SaleModel> list) {
		// A batch is added whole unless it is null, empty, or already fully contained (by equals),
		// so a batch that only partly overlaps adds duplicates.
		if (null != list && list.size() > 0 && !saleLists.containsAll(list)) {
			saleLists.addAll(list);
		}
		// This notifies even when the batch was skipped.
		notifyDataSetChanged();
	}

	public void clear() {
		// This refreshes only if there were entries to remove.
		if (null != saleLists && saleLists.size() > 0) {
			saleLists.clear();
			notifyDataSetChanged();
		}
	}

	public void currentItem(String item) {
		currentItem = item;
	}

	@Override
	public int getCount() {
		return saleLists.size();
	}

	@Override
	public Object getItem(int position) {
		return saleLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleItemView saleItemView;
		if (null == convertView) {
			saleItemView = SaleItemView_.build(context);
		} else {
			saleItemView = (SaleItemView) convertView;
		}
		SaleModel saleModel = saleLists.get(position);
		// Title, submit date and image URL are handed to the row view.
		saleItemView.setItemView(saleModel.getTitle(),
				saleModel.getSubmit_Date(), saleModel.getImg_Url());
		return saleItemView;
	}

}
