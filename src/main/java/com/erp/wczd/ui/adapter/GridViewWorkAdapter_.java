/*
 * Subclass of GridViewWorkAdapter that receives its Context. Every getInstance_ call builds a new
 * object, and init_ copies context_ into the inherited context field at construction and again on
 * each rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class GridViewWorkAdapter_
    extends GridViewWorkAdapter
{
    private Context context_;

    private GridViewWorkAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GridViewWorkAdapter_ getInstance_(Context context) {
        return new GridViewWorkAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
