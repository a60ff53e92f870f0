package com.wz.digital.wczd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog around the given content view, in the given theme.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
