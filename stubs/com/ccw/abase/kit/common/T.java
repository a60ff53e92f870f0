// Stand-in for the abase framework (not served here): short toasts on the application context.
package com.ccw.abase.kit.common;

import android.widget.Toast;

import com.ccw.abase.kit.AppContext;

public class T {
    public static void ShortToast(String message) {
        Toast.makeText(AppContext.get(), message, Toast.LENGTH_SHORT).show();
    }

    public static void ShortToast(int resId) {
        Toast.makeText(AppContext.get(), resId, Toast.LENGTH_SHORT).show();
    }
}
