/*
 * Contact row that shows a name and a phone number from a Model, and opens the dialer with that
 * number when its button is tapped.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.Model;
import com.erp.wczd.ui.activity.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * @description 创建联系人dialog界面的联系人电话的自定义列表项
 */
@EViewGroup(R.layout.list_item_contact)
public class HContactTelItemView extends RelativeLayout {

	@ViewById(R.id.item_tel_name)
	protected TextView item_tel_name;
	@ViewById(R.id.item_tel)
	protected TextView item_tel;
	@ViewById(R.id.ibtn_tel)
	protected ImageButton ibtn_tel;

	public HContactTelItemView(Context context) {
		super(context);
	}

	/**
	 * Reads the model's public tel and name fields directly. The number shown here is the one the
	 * dial button later uses.
	 */
	public void setItemView(Model model) {
		item_tel.setText(model.tel);
		item_tel_name.setText(model.name);
	}

	/**
	 * Bound to the ibtn_tel button through its method name. ACTION_DIAL only fills in the dialer
	 * and does not place the call. The context must be a BaseActivity, or the cast throws.
	 */
	@Click
	public void ibtn_tel() {
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + item_tel.getText()));
		((BaseActivity) getContext()).startActivity(intent);
	}
}
