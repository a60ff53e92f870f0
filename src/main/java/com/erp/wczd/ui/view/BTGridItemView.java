/*
 * Grid cell with an icon and a label. Its fields are bound by the BTGridItemView_ subclass after
 * bt_gridview_item is inflated, so the setters only work on instances created through it.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能格子：图标 + 名称
 */
@EViewGroup(R.layout.bt_gridview_item)
public class BTGridItemView extends RelativeLayout {

	@ViewById(R.id.business_gridview_item_layout)
	public LinearLayout business_gridview_item_layout;
	@ViewById(R.id.business_gridview_item_pic)
	protected ImageView itemImage;
	@ViewById(R.id.business_gridview_item_text)
	protected TextView itemText;

	public BTGridItemView(Context context) {
		super(context);
	}

	/**
	 * Both arguments are resource ids, and the text is looked up in string resources; use
	 * setTextView for a ready-made string.
	 */
	public void setItemView(int imgRes, int textRes) {
		itemImage.setImageResource(imgRes);
		itemText.setText(textRes);
	}

	public ImageView getImageView() {
		return itemImage;
	}

	public void setTextView(String text) {
		itemText.setText(text);
	}
}
