/*
 * ImageButton that draws a text string centred over its normal image. Each setter updates the
 * shared Paint or the text and calls invalidate, so the next onDraw shows the change.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * 带文字的图片按钮，文字画在图片中央
 */
public class TextImageButton extends ImageButton {

	private String text = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextImageButton(Context context) {
		super(context);
		init();
	}

	public TextImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		setTextSize(14);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextSize(int size) {
		// The size is in sp and converted to pixels, so 14 becomes 28 px at a scaled density of 2.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
		invalidate();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres the glyphs vertically, since ascent is negative. For example, height 100, ascent
		// -30 and descent 8 give 50 + 11 = 61 as the baseline.
		float y = getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(text, getWidth() / 2, y, paint);
	}
}
