/*
 * Grid cell that loads one image from a URL into item_historydetails_image through ABitmap.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ccw.abase.core.ABitmap;
import com.ccw.abase.kit.ResKit;
import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * @describe 质量管理反馈详情列表项
 */
@EViewGroup(R.layout.grid_item_historydetails)
public class QuaHistoryDetailsItemView extends LinearLayout {

	@ViewById(R.id.item_historydetails_image)
	protected ImageView itemImage;

	/**
	 * Each cell creates its own loader and resource helper along with the view.
	 */
	ABitmap aBitmap = new ABitmap();

	private ResKit resKit = new ResKit();

	public QuaHistoryDetailsItemView(Context context) {
		super(context);
	}

	/**
	 * The same home_img_loading drawable id, looked up by name at run time, is passed for both
	 * default-image arguments. display then loads ImgUrl into itemImage.
	 */
	public void setItemView(String ImgUrl) {
		aBitmap.configDefaultImage(resKit.getResId("home_img_loading", "drawable"),
				resKit.getResId("home_img_loading", "drawable"));
		aBitmap.display(itemImage, ImgUrl);
	}

}
