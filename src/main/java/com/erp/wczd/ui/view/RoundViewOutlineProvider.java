/*
 * Gives a view an outline that is a rectangle of its current width and height with corners of the
 * stored radius. The size is read on each getOutline call, not fixed at construction.
 */
package com.erp.wczd.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓
 */
public class RoundViewOutlineProvider extends ViewOutlineProvider {

	private float mRadius;

	public RoundViewOutlineProvider(float radius) {
		this.mRadius = radius;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
	}
}
