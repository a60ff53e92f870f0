/*
 * Contact row shared with the sales-company list. It shows a name and a phone number, an optional
 * catalog header above them, and a button that opens the dialer with the shown number.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.activity.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * @description 联系人、销售公司公共列表项
 * 
 */
@EViewGroup(R.layout.list_item_sort)
public class SortItemView extends RelativeLayout {

	@ViewById(R.id.ibtn_tel)
	protected ImageButton ibtn_tel;
	@ViewById(R.id.catalog)
	protected TextView catalog;
	@ViewById(R.id.rellayout)
	protected RelativeLayout rellayout;
	@ViewById(R.id.item_sort_name)
	protected TextView item_sort_name;
	@ViewById(R.id.item_sort_tel)
	protected TextView item_sort_tel;

	public SortItemView(Context context) {
		super(context);
	}

	/**
	 * flag decides whether this row starts a new section. When true, the catalog header is shown
	 * with pingyin as its text; otherwise it is GONE and takes no space. Because rows are reused,
	 * the else branch is needed to hide a header left from an earlier binding.
	 */
	public void setItemView(String ygxm,String mobile,String pingyin,boolean flag) {
		if (flag) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(pingyin);
		} else {
			catalog.setVisibility(View.GONE);
		}
		item_sort_name.setText(ygxm);
		item_sort_tel.setText(mobile);
	}

	/**
	 * The number dialed is read back from item_sort_tel, so it is whatever setItemView last set.
	 * The context must be a BaseActivity, or the cast throws.
	 */
	@Click
	public void ibtn_tel() {
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + item_sort_tel.getText()));
		((BaseActivity) getContext()).startActivity(intent);
	}

}
