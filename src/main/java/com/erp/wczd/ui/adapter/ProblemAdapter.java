/*
 * Shows FAQ entries as a two-level expandable list: each group row shows a question, and its child
 * rows show a reason and a solution. appendList sets the groups and refreshes the list, while
 * appendchildList sets the children without refreshing. Call appendchildList before or together
 * with appendList. childLists is indexed by group position and needs one inner list for each
 * group. The generated ProblemGroupView_ and ProblemChildView_ views are built on first use and
 * reused after that.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.erp.wczd.model.ProblemModel;
import com.erp.wczd.ui.view.ProblemChildView;
import com.erp.wczd.ui.view.ProblemChildView_;
import com.erp.wczd.ui.view.ProblemGroupView;
import com.erp.wczd.ui.view.ProblemGroupView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * 类 名 : ProblemAdapter.java
 * 描 述 : 常见问题2级展现列表
 */
@EBean
public class ProblemAdapter extends BaseExpandableListAdapter {
	@RootContext
	Context context;
	private List<ProblemModel> groupLists = new ArrayList<ProblemModel>();
	private List<List<ProblemModel>> childLists = new ArrayList<List<ProblemModel>>();
	private String currentItem;

	public void appendList(List<ProblemModel> list) {
		// This keeps the caller's list itself rather than a copy, so a later clear() also empties
		// that list.
		groupLists = list;
		notifyDataSetChanged();
	}
	
	/**
	 * This does not refresh the list, so the children should be in place before appendList
	 * triggers a redraw.
	 */
	public void appendchildList(List<List<ProblemModel>> childItemlist){
		childLists = childItemlist;
	}
	
	public void clear() {
		groupLists.clear();
		childLists.clear();
		notifyDataSetChanged();
	}

	public void currentItem(String item) {
		currentItem = item;
	}
	
	@Override
	public int getGroupCount() {
		return groupLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group position needs a matching inner list, otherwise this lookup fails for that
		// group.
		return childLists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupLists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childLists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are not unique, which matches
		// hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ProblemGroupView problemGroupView;
		// The first use builds a new group view, and later calls rebind the recycled one.
		if (convertView == null) {
			problemGroupView = ProblemGroupView_.build(context);
		} else {
			problemGroupView = (ProblemGroupView) convertView;
		}
		ProblemModel problem = groupLists.get(groupPosition);
		problemGroupView.setItemView(problem.getFaq_question());
		return problemGroupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ProblemChildView problemChildView;
		if (convertView == null) {
			problemChildView = ProblemChildView_.build(context);
		} else {
			problemChildView = (ProblemChildView)convertView;
		}

		ProblemModel prochildinfo = childLists.get(groupPosition).get(childPosition);
		problemChildView.setItemView(prochildinfo.getFaq_reason(), prochildinfo.getFaq_solution());
		return problemChildView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answer rows are not selectable, so taps on them are not delivered as child clicks.
		return false;
	}

}
