/*
 * Subclass made only through getInstance_, since its constructor is private. rebind replaces
 * context_ and reruns the empty init_, but the inflater still comes from the first context.
 */
package com.erp.wczd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("InflateParams")
public final class ContactAdapter_
    extends ContactAdapter
{

    private Context context_;

    private ContactAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ContactAdapter_ getInstance_(Context context) {
        return new ContactAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
