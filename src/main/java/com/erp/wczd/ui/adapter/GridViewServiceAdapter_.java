/*
 * Subclass of GridViewServiceAdapter that receives its Context. getInstance_ never reuses an
 * object, and the constructor and rebind both route through init_, which copies context_ into the
 * inherited context field.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class GridViewServiceAdapter_
    extends GridViewServiceAdapter
{
    private Context context_;

    private GridViewServiceAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GridViewServiceAdapter_ getInstance_(Context context) {
        return new GridViewServiceAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
