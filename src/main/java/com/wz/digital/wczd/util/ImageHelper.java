/*
 * Loads remote images into ImageView widgets through Glide, either cropped to a circle,
 * center-cropped with rounded corners, or untransformed, and converts sp sizes to pixels. Each
 * loader builds one request from the view's own context, turns off the crossfade animation and
 * caches both source and decoded images on disk. The two shaped loaders show the same
 * default-avatar image while loading and on failure.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wz.digital.lib_common.utils.ImageUtils;
import com.wz.digital.wczd.R;

/**
 * Description: 图片加载辅助
 */
public class ImageHelper {
    /**
     * 显示圆形图片
     *
     * @param imageView 图片view
     * @param url       图片地址
     */
    public static void loadImageCircle(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();
        // Only these circle-crop options reach apply(), so the image is cut to a circle taken from
        // its center.
        options = RequestOptions.circleCropTransform();
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.img_defaultavatar_circle)
                .error(R.mipmap.img_defaultavatar_circle)
                .into(imageView);
    }

    public static void loadImageRoundCorner(ImageView imageView, String url, int radius) {
        RequestOptions options = new RequestOptions();
        // The later transform() call sets the transformation Glide applies: a center-crop to the
        // view's size, then rounded corners whose radius in dp is converted by dip2px.
        options = RequestOptions.bitmapTransform(new RoundedCorners(ImageUtils.dip2px(imageView.getContext(), 10))).transform(new CenterCrop(), new RoundedCorners(ImageUtils.dip2px(imageView.getContext(), radius)));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.img_defaultavatar_round_corner)
                .error(R.mipmap.img_defaultavatar_round_corner)
                .into(imageView);
    }

    /**
     * 显示图片
     *
     * @param imageView 图片view
     * @param url       图片地址
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static int sp2Px(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension returns a float, and ceil rounds any fraction up, so 14sp that scales to
        // 38.5 px returns 39.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }
}
