package com.wellebex.gmubase.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 框架页面的布局：状态栏占位、标题栏、标题栏下的占位、内容、底部栏，自上而下
 */
public class PageBaseLayout extends LinearLayout {

	private final View mStatusbarContent;
	private final View mFillEmptyPostionView;

	public PageBaseLayout(Context context, View header, View content, View footer) {
		super(context);
		setOrientation(VERTICAL);
		mStatusbarContent = new View(context);
		mFillEmptyPostionView = new View(context);
		addView(mStatusbarContent, LayoutParams.MATCH_PARENT, 0);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mFillEmptyPostionView, LayoutParams.MATCH_PARENT, 0);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public View getStatusbarContent() {
		return mStatusbarContent;
	}

	public View getfillEmptyPostionView() {
		return mFillEmptyPostionView;
	}
}
