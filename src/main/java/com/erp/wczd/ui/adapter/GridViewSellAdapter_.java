/*
 * Subclass of GridViewSellAdapter that receives its Context. Each getInstance_ call creates a new
 * object, and init_ copies the stored context_ into the inherited context field both at
 * construction and on rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class GridViewSellAdapter_
    extends GridViewSellAdapter
{
    private Context context_;

    private GridViewSellAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GridViewSellAdapter_ getInstance_(Context context) {
        return new GridViewSellAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
