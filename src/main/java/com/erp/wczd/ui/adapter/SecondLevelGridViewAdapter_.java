/*
 * Builds the adapter around a given Context, storing it and copying it into the inherited context
 * field via init. rebind swaps in a new Context the same way on the existing instance.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class SecondLevelGridViewAdapter_
    extends SecondLevelGridViewAdapter
{

    private Context savedContext;

    private SecondLevelGridViewAdapter_(Context context) {
        this.savedContext = context;
        init();
    }

    public static SecondLevelGridViewAdapter_ getInstance_(Context context) {
        return new SecondLevelGridViewAdapter_(context);
    }

    private void init() {
        context = savedContext;
    }

    public void rebind(Context context) {
        this.savedContext = context;
        init();
    }

}
