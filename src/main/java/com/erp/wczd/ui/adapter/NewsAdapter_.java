package com.erp.wczd.ui.adapter;

import android.content.Context;

public final class NewsAdapter_ extends NewsAdapter {
	private Context appContext;

	private NewsAdapter_(Context context) {
		appContext = context;
		init_();
	}

	public static NewsAdapter_ getInstance_(Context context) {
		return new NewsAdapter_(context);
	}

	public void rebind(Context context) {
		appContext = context;
		init_();
	}

	private void init_() {
	}

}
