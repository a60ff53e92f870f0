/*
 * GridView that measures itself tall enough to show every row, for use inside a scrolling parent.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部内容的GridView(放在ScrollView中)
 */
public class MyDefineGridView extends GridView {

	public MyDefineGridView(Context context) {
		super(context);
	}

	public MyDefineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is a size that fits beside the spec's two mode bits. With
		// AT_MOST, the grid can report its full content height instead of being limited by the
		// parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
