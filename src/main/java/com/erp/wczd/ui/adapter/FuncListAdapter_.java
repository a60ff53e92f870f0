package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class FuncListAdapter_ extends FuncListAdapter {
    private Context appContext;

    private FuncListAdapter_(Context context) {
        appContext = context;
        init_();
    }

    public static FuncListAdapter_ getInstance_(Context context) {
        return new FuncListAdapter_(context);
    }

    private void init_() {
        context = appContext;
    }

    public void rebind(Context context) {
        appContext = context;
        init_();
    }

}
