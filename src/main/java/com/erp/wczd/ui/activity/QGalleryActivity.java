/*
 * Shows one picture from Bimp.tempSelectBitmap and steps to the next on each tap, wrapping at the
 * end; back reopens the album screen and closes this one.
 */
package com.erp.wczd.ui.activity;

import android.widget.ImageView;

import com.erp.wczd.R;
import com.erp.wczd.utils.PhotoUtils.Bimp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 已选图片预览(extra: position，从"1"开始)
 */
@EActivity(R.layout.activity_gallery)
public class QGalleryActivity extends BaseActivity {

	@ViewById
	protected ImageView gallery_img;

	private int index;

	@AfterViews
	public void afterViews() {
		String position = getIntent().getStringExtra("position");
		// The extra is 1-based text: "3" gives index 2, and a missing extra gives 0.
		index = position == null ? 0 : Integer.parseInt(position) - 1;
		showImage();
	}

	private void showImage() {
		if (index >= 0 && index < Bimp.tempSelectBitmap.size()) {
			gallery_img.setImageBitmap(Bimp.tempSelectBitmap.get(index).getBitmap());
		}
	}

	// 点击图片看下一张
	@Click
	protected void gallery_img() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			// With size 3, index 2 becomes 0; the size check avoids a modulo by zero.
			index = (index + 1) % Bimp.tempSelectBitmap.size();
			showImage();
		}
	}

	@Click
	protected void back_btn() {
		openDefaultActivityNotClose(QAlbumActivity_.class);
		finish();
	}
}
