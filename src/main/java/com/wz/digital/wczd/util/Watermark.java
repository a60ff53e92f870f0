/*
 * Draws a faint text watermark, tiled at a slant, in one of two ways. It can be the background of
 * a full-screen overlay added over an activity's content, or the background of a given view. One
 * shared Watermark keeps the text and size set through the chained setters. Each show call builds
 * a fresh WatermarkDrawable from them. getWaterText builds the usual text from the UserInfo held
 * under the "user" key of LiveDataBus.
 */
package com.wz.digital.wczd.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.model.UserInfo;

/**
 * 水印: the user's name and login id drawn slanted and repeated over a screen or a view.
 */
public class Watermark {

    private static final Watermark instance = new Watermark();

    /**
     * With the default empty text, nothing visible is drawn until setText is called. mTextSize is
     * in sp and is converted to pixels in the drawable.
     */
    private String mText = "";
    private int mTextSize = 15;

    private Watermark() {
    }

    public static Watermark getInstance() {
        return instance;
    }

    /**
     * Returns "" while no user value has been posted. Otherwise returns the name and login id
     * separated by one space.
     */
    public static String getWaterText() {
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        if (userInfo == null) {
            return "";
        }
        return userInfo.getUsername() + " " + userInfo.getLoginId();
    }

    public Watermark setText(String text) {
        mText = text;
        return this;
    }

    public Watermark setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    /**
     * Lays the watermark over the whole content of the activity; touches pass through.
     */
    public void show(Activity activity) {
        // Each call adds a new last child to android.R.id.content. As the last child it draws
        // above the activity's own views, sized to fill the content area.
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackground(new WatermarkDrawable(activity, mText, mTextSize));
        root.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(Context context, String text, View view) {
        // Uses the text passed in rather than mText, but the shared text size. It replaces
        // whatever background the view had.
        view.setBackground(new WatermarkDrawable(context, text, mTextSize));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;

        WatermarkDrawable(Context context, String text, int textSize) {
            mText = text;
            // Black at alpha 0x22 (34 of 255), so the text is about 13% opaque.
            mPaint.setColor(0x22000000);
            // Converts sp to pixels. For example, 15 sp at a scaledDensity of 3 gives 45 px.
            mPaint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            float textWidth = mPaint.measureText(mText);
            // Spacing is six times the text size. At 45 px text, rows are 270 px apart, and each
            // copy is followed by a 270 px gap before the next.
            float step = mPaint.getTextSize() * 6;
            canvas.save();
            // The grid is rotated by -30° about the centre. An unrotated grid over just the bounds
            // would leave the corners bare. The loops therefore cover from -width/-height up to
            // twice the size, a 3×3 block around the bounds, so the rotated tiling still reaches
            // every corner.
            canvas.rotate(-30, width / 2f, height / 2f);
            for (float y = -height; y < height * 2; y += step) {
                for (float x = -width; x < width * 2; x += textWidth + step) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // The new alpha replaces the 0x22 alpha set on the paint; it does not scale it.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
