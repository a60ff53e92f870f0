/*
 * Sales list row, built from list_item_sale, that shows a title, a time and a left-side image
 * loaded from a URL.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccw.abase.core.ABitmap;
import com.ccw.abase.kit.ResKit;
import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_sale)
public class SaleItemView extends RelativeLayout {

	@ViewById(R.id.item_sale_leftimage)
	protected ImageView itemImage;
	@ViewById(R.id.item_sale_title)
	protected TextView itemTitle;
	@ViewById(R.id.item_sale_time)
	protected TextView itemTime;
	/**
	 * Each row owns its own loader instance, created with the view.
	 */
	ABitmap aBitmap = new ABitmap();

	private ResKit resKit = new ResKit();

	public SaleItemView(Context context) {
		super(context);
	}

	/**
	 * The text is set first. Then the same home_img_loading drawable id is given for both
	 * default-image arguments before display loads ImgUrl into itemImage.
	 */
	public void setItemView(String title,String time,String ImgUrl){
		itemTitle.setText(title);
		itemTime.setText(time);
		aBitmap.configDefaultImage(resKit.getResId("home_img_loading", "drawable"),
				resKit.getResId("home_img_loading", "drawable"));
		aBitmap.display(itemImage, ImgUrl);
	}
}
