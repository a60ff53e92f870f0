/*
 * Converts dp to px with the context density, and loads images through Glide with a centre crop
 * followed by rounded corners.
 */
package com.wz.digital.lib_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image helpers.
 */
public class ImageUtils {

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the result: 3dp at density 2.625 is 7.875, which gives 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Loads url centre-cropped with rounded corners of radius dp.
     */
    public static void loadImageRadiusWithCenterCrops(Context context, ImageView imageView, String url, int radius) {
        // The crop runs first, so the corners are rounded on the already cropped image.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dip2px(context, radius)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
