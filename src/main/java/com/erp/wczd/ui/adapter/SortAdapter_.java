/*
 * Subclass of SortAdapter that receives its Context. getInstance_ always creates a new instance,
 * and init_ copies context_ into the inherited context field at construction and again on rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class SortAdapter_
    extends SortAdapter
{
    private Context context_;

    private SortAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SortAdapter_ getInstance_(Context context) {
        return new SortAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
