/*
 * Subclass of QuaHistoryGridViewAdapter that receives its Context. getInstance_ returns a new
 * instance per call, and the constructor and rebind both use init_ to copy the stored context_
 * into the inherited context field.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class QuaHistoryGridViewAdapter_
    extends QuaHistoryGridViewAdapter
{
    private Context context_;

    private QuaHistoryGridViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static QuaHistoryGridViewAdapter_ getInstance_(Context context) {
        return new QuaHistoryGridViewAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
