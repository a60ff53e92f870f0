/*
 * Supplies instances of FuncAdapter through getInstance_, copying the given Context into the
 * parent's context field at creation and again on rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class FuncAdapter_
    extends FuncAdapter
{
    private Context context_;

    private FuncAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FuncAdapter_ getInstance_(Context context) {
        return new FuncAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the stored Context and writes it again into the parent's context field.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
