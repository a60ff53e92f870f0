/*
 * Grid cell built from item_published_grida that shows one bitmap.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_published_grida)
public class FBGridView extends LinearLayout {

	@ViewById
	protected ImageView item_grida_image;

	public FBGridView(Context context) {
		super(context);
	}

	/**
	 * item_grida_image is filled by AndroidAnnotations after inflation, so call this only on an
	 * instance built through that library.
	 */
	public void setItemView(Bitmap bitmap){
		item_grida_image.setImageBitmap(bitmap);
	}

}
