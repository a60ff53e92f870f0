/*
 * Stacks five children vertically in code. The content frame takes all the height that is left
 * over, and the status-bar placeholder is sized on demand.
 */
package com.wellebex.gmubase.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellebex.gmubase.utils.ResUtil;

/**
 * 框架页面的布局：状态栏占位、标题栏、标题栏下的占位、内容、底部栏，自上而下
 */
public class PageBaseLayout extends LinearLayout {

	private final View mStatusbarContent;
	private final View mFillEmptyPostionView;
	private final FrameLayout mContent;
	private final View mFooter;

	public PageBaseLayout(Context context, View header, View footer) {
		super(context);
		setOrientation(VERTICAL);
		mStatusbarContent = new View(context);
		mFillEmptyPostionView = new View(context);
		mContent = new FrameLayout(context);
		// Views built in code have no id by default; generateId gives one that does not clash with
		// resource ids.
		mContent.setId(ResUtil.generateId());
		mFooter = footer;
		// Both placeholders start at zero height and take no space until they are resized.
		addView(mStatusbarContent, LayoutParams.MATCH_PARENT, 0);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mFillEmptyPostionView, LayoutParams.MATCH_PARENT, 0);
		// A height of 0 with weight 1 makes the content fill whatever the header, footer and
		// placeholders leave.
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public View getStatusbarContent() {
		return mStatusbarContent;
	}

	public View getfillEmptyPostionView() {
		return mFillEmptyPostionView;
	}

	public FrameLayout getContent() {
		return mContent;
	}

	public void hideFooter() {
		mFooter.setVisibility(GONE);
	}

	/** 状态栏占位取系统状态栏的高度(沉浸式时使标题栏颜色延伸到状态栏) */
	public void setSystemBarTint(boolean tint) {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the system dimension is missing, getIdentifier returns 0 and the placeholder
		// collapses to zero. requestLayout is needed because the params are changed in place.
		mStatusbarContent.getLayoutParams().height = tint && id > 0 ? getResources().getDimensionPixelSize(id) : 0;
		mStatusbarContent.requestLayout();
	}
}
