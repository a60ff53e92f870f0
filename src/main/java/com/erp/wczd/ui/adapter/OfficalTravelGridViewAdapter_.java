/*
 * Creates the adapter with a given Context and copies it into the inherited context field through
 * init. rebind repeats that copy so the same instance can later use another Context.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class OfficalTravelGridViewAdapter_
    extends OfficalTravelGridViewAdapter
{

    private Context savedContext;

    private OfficalTravelGridViewAdapter_(Context context) {
        this.savedContext = context;
        init();
    }

    public static OfficalTravelGridViewAdapter_ getInstance_(Context context) {
        return new OfficalTravelGridViewAdapter_(context);
    }

    private void init() {
        context = savedContext;
    }

    public void rebind(Context context) {
        this.savedContext = context;
        init();
    }

}
