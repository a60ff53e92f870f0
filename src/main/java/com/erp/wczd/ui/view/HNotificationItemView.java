/*
 * Shared notification row, built from list_item_notifi, that shows a title and a time string.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 通知列表项，共用
 */
@EViewGroup(R.layout.list_item_notifi)
public class HNotificationItemView extends RelativeLayout {

	@ViewById(R.id.item_notifi_name)
	protected TextView itemName;
	@ViewById(R.id.item_notifi_time)
	protected TextView itemTime;

	public HNotificationItemView(Context context) {
		super(context);
	}

	/**
	 * Both strings are shown exactly as given, so any formatting of the time must be done before
	 * this call.
	 */
	public void setItemView(String title, String time) {
		itemName.setText(title);
		itemTime.setText(time);
	}

}
