/*
 * Creates the adapter for a Context, keeping it and copying it into the inherited context field
 * through init. rebind does the same copy to switch Context on an existing instance.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class XieChenGridviewAdapter_
    extends XieChenGridviewAdapter
{

    private Context savedContext;

    private XieChenGridviewAdapter_(Context context) {
        this.savedContext = context;
        init();
    }

    public static XieChenGridviewAdapter_ getInstance_(Context context) {
        return new XieChenGridviewAdapter_(context);
    }

    private void init() {
        context = savedContext;
    }

    public void rebind(Context context) {
        this.savedContext = context;
        init();
    }

}
