package com.wz.digital.lib_common.utils;

import android.content.res.Resources;

/**
 * dp to px by the system display density.
 */
public class DpUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
