/*
 * Subclass of QuaHistoryAdapter that receives its Context. Each getInstance_ call creates a
 * separate instance, and init_ copies context_ into the inherited context field at construction
 * and whenever rebind is called.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class QuaHistoryAdapter_
    extends QuaHistoryAdapter
{
    private Context context_;

    private QuaHistoryAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static QuaHistoryAdapter_ getInstance_(Context context) {
        return new QuaHistoryAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
