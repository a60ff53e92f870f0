/*
 * Helpers for WeChat sharing: one turns a Bitmap into PNG bytes, the other downloads an image over
 * HTTP and decodes it scaled for the screen density.
 */
package com.erp.wczd.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXUtil {
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the bitmap can be recycled
        // right after, because the bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap getBitmapWithUrl(Context context, String url) throws IOException {
        URL mUrl = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) mUrl.openConnection();
        // Timeouts are 5 s to connect and 8 s to read; this blocking download must run off the
        // main thread, where Android throws NetworkOnMainThreadException.
        httpConn.setConnectTimeout(5000);
        httpConn.setReadTimeout(8000);
        httpConn.connect();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 按当前屏幕密度解码图片
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        options.inScreenDensity = dm.densityDpi;
        options.inTargetDensity = dm.densityDpi;
        // The source is treated as 160 dpi and scaled to the device density, so a 100 px wide
        // image decodes about 300 px wide on a 480 dpi screen.
        options.inDensity = 160;
        InputStream in = null;
        try {
            in = httpConn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap;
        } finally {
            if (in != null) {
                in.close();
            }
            httpConn.disconnect();
        }
    }
}
