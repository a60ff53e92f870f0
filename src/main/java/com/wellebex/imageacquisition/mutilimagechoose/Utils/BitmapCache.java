/*
 * Declares only a callback that hands a loaded bitmap to its ImageView, together with extra
 * values.
 */
package com.wellebex.imageacquisition.mutilimagechoose.Utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 相册缩略图缓存
 */
public class BitmapCache {

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }
}
