/*
 * Holds the layout, checkbox and text views of one contact row, so that an adapter can store them
 * in the row's tag and reuse them instead of looking each view up again.
 */
package com.erp.wczd.ui.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
	public RelativeLayout rellayout;
	public TextView item_sort_ygbm;
	public CheckBox view_choose;
	public TextView catalog;
	public TextView item_sort_name;
	public TextView item_sort_dept;
	public TextView item_sort_tel;
}
