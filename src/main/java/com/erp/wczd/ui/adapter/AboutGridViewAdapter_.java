/*
 * Supplies instances of AboutGridViewAdapter through getInstance_, copying the given Context into
 * the parent's context field at creation and again on rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class AboutGridViewAdapter_
    extends AboutGridViewAdapter
{
    private Context context_;

    private AboutGridViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AboutGridViewAdapter_ getInstance_(Context context) {
        return new AboutGridViewAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swaps in a new Context, for example after the host is recreated, by rewriting the parent's
     * context field.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
