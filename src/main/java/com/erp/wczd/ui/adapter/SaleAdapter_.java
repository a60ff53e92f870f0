/*
 * Subclass of SaleAdapter that receives its Context. Each getInstance_ call builds a new object,
 * and init_ copies context_ into the inherited context field on construction and on every rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class SaleAdapter_
    extends SaleAdapter
{
    private Context context_;

    private SaleAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SaleAdapter_ getInstance_(Context context) {
        return new SaleAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
