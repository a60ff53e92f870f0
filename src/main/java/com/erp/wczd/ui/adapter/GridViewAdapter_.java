/*
 * Subclass of GridViewAdapter that receives its Context. Each getInstance_ call builds a new
 * instance, and both construction and rebind go through init_, which copies context_ into the
 * inherited context field.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class GridViewAdapter_
    extends GridViewAdapter
{
    private Context context_;

    private GridViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GridViewAdapter_ getInstance_(Context context) {
        return new GridViewAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
