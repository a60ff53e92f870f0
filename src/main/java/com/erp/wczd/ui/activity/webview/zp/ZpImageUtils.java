/*
 * Shrinks a photo before upload. First it reads only the image bounds to pick a power-of-two
 * sample size that keeps both sides at least 675x900. Then it decodes at that size and
 * JPEG-encodes at falling quality until the result is no more than 400 KB or quality reaches 10.
 * It writes the bytes to a new file in the external cache directory, and returns the original file
 * if decoding or writing fails.
 */
package com.erp.wczd.ui.activity.webview.zp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：缩小到不小于675x900，质量压缩到400KB以内
 */
public class ZpImageUtils {

	private static final int MIN_WIDTH = 675;
	private static final int MIN_HEIGHT = 900;
	private static final int MAX_SIZE_KB = 400;

	public static File compressImage(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// The sample size doubles only while halving again keeps both sides at or above the
		// minimum. Example: 3000x4000 gives 2 (1500x2000), then 4 (750x1000); 8 would give 375
		// wide, so the loop stops at 4.
		while (options.outWidth / (inSampleSize * 2) >= MIN_WIDTH
				&& options.outHeight / (inSampleSize * 2) >= MIN_HEIGHT) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return new File(path);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality falls 100, 90 and so on to 10, then stops even if the size is still over 400 KB.
		// Integer division means a size must reach 401 KB before another step is taken.
		while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// A timestamp in the file name keeps each call's output separate.
		File file = new File(context.getExternalCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baos.toByteArray());
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new File(path);
		}
		return file;
	}
}
