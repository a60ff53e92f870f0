/*
 * List row for a function entry, built from list_item_func, that shows an icon, a title and a
 * selection marker.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_func)
public class FuncItemView extends RelativeLayout {

	@ViewById
	protected ImageView item_func_icon;
	@ViewById
	protected TextView item_func_title;
	@ViewById
	protected ImageView item_func_select;

	public FuncItemView(Context context) {
		super(context);
	}

	/**
	 * All three arguments are resource ids. The icon and the marker are set as background
	 * drawables, and the title is set as a string resource.
	 */
	public void setItemView(int iconid, int title, int selectid){
		item_func_icon.setBackgroundResource(iconid);
		item_func_title.setText(title);
		item_func_select.setBackgroundResource(selectid);
	}

	/**
	 * Replaces only the marker background and leaves the icon and title unchanged, so a list can
	 * toggle selection without rebinding the row.
	 */
	public void changeSelect(int selectid){
		item_func_select.setBackgroundResource(selectid);
	}
}
