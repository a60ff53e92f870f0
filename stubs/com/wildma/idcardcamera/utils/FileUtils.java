// Stand-in for IDCardCamera's file helper (not served here): its pictures live in cache/idcard/.
package com.wildma.idcardcamera.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "idcard");
    }

    public static void clearCache(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
