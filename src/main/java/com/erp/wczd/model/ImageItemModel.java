/*
 * Holds one image's id and paths, and decodes its bitmap lazily on the first getBitmap call.
 */
package com.erp.wczd.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 相册中的一张图片
 */
public class ImageItemModel {

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size 4 decodes a quarter of the width and height, so 4000x3000 becomes
			// 1000x750.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
