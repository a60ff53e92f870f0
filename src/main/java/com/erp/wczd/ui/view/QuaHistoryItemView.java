/*
 * Row in the quality-feedback history list that shows a content line and a time.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * @description 质量管理反馈历史记录管理列表项
 */
@EViewGroup(R.layout.list_item_quahistory)
public class QuaHistoryItemView extends RelativeLayout {

	@ViewById(R.id.item_quahistory_name)
	protected TextView itemName;
	@ViewById(R.id.item_quahistory_time)
	protected TextView itemTime;

	public QuaHistoryItemView(Context context) {
		super(context);
	}

	/**
	 * Both strings are shown as given. The caller formats the time and shortens the content if
	 * needed.
	 */
	public void setItemView(String content, String time) {
		itemName.setText(content);
		itemTime.setText(time);
	}
}
