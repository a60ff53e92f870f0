/*
 * Subclass of NewGoodsAdapter that receives its Context. Each getInstance_ call yields a new
 * object, and init_ copies context_ into the inherited context field both when constructed and on
 * rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class NewGoodsAdapter_
    extends NewGoodsAdapter
{
    private Context context_;

    private NewGoodsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static NewGoodsAdapter_ getInstance_(Context context) {
        return new NewGoodsAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
