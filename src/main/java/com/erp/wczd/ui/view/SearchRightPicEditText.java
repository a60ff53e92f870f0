/*
 * Search field whose right compound drawable works as a clear button. init saves the right
 * drawable declared on the field and hides it. setDrawableRight shows or hides that saved
 * drawable. A touch released over the icon area empties the text.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索框：有内容时显示右侧清除图标，点击图标清空内容
 */
public class SearchRightPicEditText extends EditText {

	private Drawable mRightDrawable;

	public SearchRightPicEditText(Context context) {
		super(context);
		init();
	}

	public SearchRightPicEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Index 2 is the right slot in left, top, right, bottom order. It is null when no right
		// drawable is declared, and then the icon never appears.
		mRightDrawable = getCompoundDrawables()[2];
		setDrawableRight(false);
	}

	public void setDrawableRight(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		if (mRightDrawable != null) {
			mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
		}
		setCompoundDrawables(drawables[0], drawables[1], show ? mRightDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only acts while the icon is shown, because hiding sets the right slot to null.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// getTotalPaddingRight covers the drawable plus padding, so any x beyond width minus
			// that falls on the icon strip.
			if (event.getX() > getWidth() - getTotalPaddingRight()) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
