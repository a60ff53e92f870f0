/*
 * A plain horizontal LinearLayout that PageBaseActivity uses as the page footer, with no behaviour
 * of its own.
 */
package com.wellebex.gmubase.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 页面底部的标签栏
 */
public class TabBarGroup extends LinearLayout {

	public TabBarGroup(Context context) {
		super(context);
	}
}
