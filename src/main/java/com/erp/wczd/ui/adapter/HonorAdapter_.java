/*
 * Subclass of HonorAdapter that receives its Context. getInstance_ creates a new instance on each
 * call, and init_ copies context_ into the inherited context field at construction and on rebind.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class HonorAdapter_
    extends HonorAdapter
{
    private Context context_;

    private HonorAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static HonorAdapter_ getInstance_(Context context) {
        return new HonorAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
