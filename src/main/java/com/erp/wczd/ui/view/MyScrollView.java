/*
 * ScrollView subclass with only the two standard constructors, so it behaves as a plain ScrollView
 * that layouts can name by its own type.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页滚动容器
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
