/*
 * Subclass made only through getInstance_, since its constructor is private. rebind replaces only
 * context_ and reruns the empty init_; the parent keeps the context it got at construction.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class FBGridAdapter_
    extends FBGridAdapter
{

    private Context context_;

    private FBGridAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static FBGridAdapter_ getInstance_(Context context) {
        return new FBGridAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
