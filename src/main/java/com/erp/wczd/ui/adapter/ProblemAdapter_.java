/*
 * Subclass of ProblemAdapter that receives its Context. getInstance_ builds a new object each
 * time, and init_ copies context_ into the inherited context field on construction and on rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class ProblemAdapter_
    extends ProblemAdapter
{
    private Context context_;

    private ProblemAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProblemAdapter_ getInstance_(Context context) {
        return new ProblemAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
