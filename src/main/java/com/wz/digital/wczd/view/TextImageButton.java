/*
 * A FrameLayout that stacks a full-size ImageView under a centred TextView, both created in code.
 * It forwards the text, size, colour and image setters to those two views. It is marked clickable
 * so it takes touches and click listeners as one unit.
 */
package com.wz.digital.wczd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Round image button with a label in its centre.
 */
public class TextImageButton extends FrameLayout {

    private final ImageView mImageView;
    private final TextView mTextView;

    public TextImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added first, so it is drawn underneath the label.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView = new TextView(context);
        // WRAP_CONTENT with Gravity.CENTER keeps the label centred over the image at any text
        // length.
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextSize(int size) {
        // The size is read as sp, so it follows the user's font scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }
}
