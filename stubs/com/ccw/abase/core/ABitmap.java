// Stand-in for the abase framework (not served here): shows an image from a URL in an ImageView through Glide,
// with the configured loading and failure images.
package com.ccw.abase.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ABitmap {
    private int loadingImage;
    private int failedImage;

    public void configDefaultImage(int loadingResId, int failedResId) {
        loadingImage = loadingResId;
        failedImage = failedResId;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(loadingImage).error(failedImage).into(imageView);
    }
}
