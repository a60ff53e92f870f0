/*
 * Subclass of PosterPagerAdapter that receives its Context. Every getInstance_ call returns a new
 * instance, and the constructor and rebind both call init_ to copy context_ into the inherited
 * context field.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class PosterPagerAdapter_
    extends PosterPagerAdapter
{
    private Context context_;

    private PosterPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PosterPagerAdapter_ getInstance_(Context context) {
        return new PosterPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
