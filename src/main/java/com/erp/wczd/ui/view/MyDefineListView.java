/*
 * ListView that measures itself tall enough to show every item, for use inside a scrolling parent.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部内容的ListView(放在ScrollView中)
 */
public class MyDefineListView extends ListView {

	public MyDefineListView(Context context) {
		super(context);
	}

	public MyDefineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits the spec's size bits beside the mode bits. AT_MOST with it
		// lets the list report its whole content height rather than being capped by the parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
