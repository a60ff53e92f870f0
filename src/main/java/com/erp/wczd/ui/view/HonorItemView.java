/*
 * List row showing an honour's date and introduction. Its two labels are bound by HonorItemView_
 * once list_item_honor has been inflated.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 团队荣誉列表项
 */
@EViewGroup(R.layout.list_item_honor)
public class HonorItemView extends RelativeLayout {

	@ViewById(R.id.item_honor_date)
	protected TextView itemDate;
	@ViewById(R.id.item_honor_introduction)
	protected TextView itemIntroduction;

	public HonorItemView(Context context) {
		super(context);
	}

	/**
	 * Needs a bound instance; on one created directly with new HonorItemView, both fields are
	 * null.
	 */
	public void setItemView(String date, String introduction) {
		itemDate.setText(date);
		itemIntroduction.setText(introduction);
	}
}
