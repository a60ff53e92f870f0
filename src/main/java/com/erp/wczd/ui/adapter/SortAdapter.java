/*
 * Shows contacts with a letter header on the first row of each initial. getSectionForPosition
 * turns the upper-cased first character of a row's pinyin last name into an int.
 * getPositionForSection scans from the top for the first row with that value, and getView shows
 * the header only when the two positions match. The list is expected to be already ordered by the
 * caller, since rows are shown as given.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.SortModel;
import com.erp.wczd.ui.view.SortItemView;
import com.erp.wczd.ui.view.SortItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * 类 名 : SortAdapter.java
 * 描 述 : 通讯录联系人列表
 */
@EBean
public class SortAdapter extends BaseAdapter {
	@RootContext
	Context context;
	private String currentItem;
	private List<SortModel> lists = new ArrayList<SortModel>();

	/**
	 * This adds to the existing rows, while updateListView replaces them.
	 */
	public void appendList(List<SortModel> list) {
		if (null != list && list.size() > 0 && !lists.containsAll(list)) {
			lists.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 传入新的数据 刷新UI的方法
	 */
	public void updateListView(List<SortModel> list) {
		// This keeps the caller's list itself, so clear() later empties that list too.
		this.lists = list;
		notifyDataSetChanged();
	}

	/**
	 * Linear scan, run once per row by getView, returning the first row whose initial matches the
	 * section or -1 if none does. A row with an empty name has section -1, so it matches the first
	 * empty-named row.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = lists.get(i).getPinyinlastname();
			// For example, "zhang" gives 'Z', which is 90.
			int firstChar = sortStr.length() == 0 ? -1 : sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the upper-cased first char of the pinyin last name as an int, or -1 if it is empty.
	 */
	public int getSectionForPosition(int position) {
		String sortStr = lists.get(position).getPinyinlastname();
		return sortStr.length() == 0 ? -1 : sortStr.toUpperCase().charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortItemView sortItemView;
		if (null == convertView) {
			sortItemView = SortItemView_.build(context);
		} else {
			sortItemView = (SortItemView) convertView;
		}

		SortModel sortModel = lists.get(position);
		// 根据position获取分类的首字母的
		String pingyin = getAlpha(sortModel.getPinyinlastname());
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		boolean visible = position == getPositionForSection(section);
		sortItemView.setItemView(sortModel.getTrueName(),
				sortModel.getMobile(), pingyin, visible);
		return sortItemView;
	}

	private String getAlpha(String str) {
		String sortStr;
		if (str == null) {
			sortStr = "";
		} else {
			// A non-null string that is blank after trimming gives "". That fails the letter test
			// below and becomes "#", so only null returns "".
			sortStr = str.trim().length() == 0 ? "" : str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				sortStr = "#";
			}
		}
		return sortStr;
	}

	public void clear() {
		// Empties the current list, which may be one handed in through updateListView.
		lists.clear();
		notifyDataSetChanged();
	}

}
