/*
 * Subclass of GridViewBusinessAdapter that receives its Context. getInstance_ returns a fresh
 * instance on every call, and the constructor and rebind both use init_ to copy context_ into the
 * inherited context field.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class GridViewBusinessAdapter_
    extends GridViewBusinessAdapter
{
    private Context context_;

    private GridViewBusinessAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GridViewBusinessAdapter_ getInstance_(Context context) {
        return new GridViewBusinessAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
