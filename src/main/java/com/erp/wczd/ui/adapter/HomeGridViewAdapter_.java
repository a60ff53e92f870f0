package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class HomeGridViewAdapter_ extends HomeGridViewAdapter {
    private Context appContext;

    private HomeGridViewAdapter_(Context context) {
        appContext = context;
        init_();
    }

    public static HomeGridViewAdapter_ getInstance_(Context context) {
        return new HomeGridViewAdapter_(context);
    }

    private void init_() {
        context = appContext;
    }

    public void rebind(Context context) {
        appContext = context;
        init_();
    }

}
