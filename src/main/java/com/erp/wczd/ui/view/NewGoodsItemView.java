/*
 * Job-listing row. setItemView copies four NewGoodsModel values, getData01, getData07, getData02
 * and getData09, into labels that NewGoodsItemView_ binds after inflating list_item_newgoods.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.NewGoodsModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 招聘列表项：职位、薪资、地点、时间
 */
@EViewGroup(R.layout.list_item_newgoods)
public class NewGoodsItemView extends RelativeLayout {

	@ViewById(R.id.item_newgoods_title)
	protected TextView itemTitle;
	@ViewById(R.id.item_newgoods_salary)
	protected TextView itemSalary;
	@ViewById(R.id.item_newgoods_addr)
	protected TextView itemAddr;
	@ViewById(R.id.item_newgoods_time)
	protected TextView itemTime;

	public NewGoodsItemView(Context context) {
		super(context);
	}

	public void setItemView(NewGoodsModel model) {
		// A null model throws here, and the labels must already be bound, so only instances built
		// through NewGoodsItemView_ work.
		itemTitle.setText(model.getData01());
		itemSalary.setText(model.getData07());
		itemAddr.setText(model.getData02());
		itemTime.setText(model.getData09());
	}
}
