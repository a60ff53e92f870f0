/*
 * Bottom-tab view that draws an icon with a label beneath it and fades both toward a highlight
 * colour as setIconAlpha moves from 0 to 1. The constructor reads icon, colour, text and text size
 * from the ChangeColorIconWithText styleable attributes and measures the text once. onMeasure fits
 * a square icon into the padded space above that text. onDraw draws the plain icon, then a
 * colour-tinted copy, then two overlapping text passes whose opacities follow mAlpha.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.erp.wczd.R;

/**
 * 底部Tab：图标和文字，选中颜色按alpha渐变
 */
public class ChangeColorIconWithText extends View {

	private int mColor = 0xFF45C01A;
	private Bitmap mIconBitmap;
	private String mText = "";
	/**
	 * Default of 12sp converted to pixels; a tab_text_size attribute overrides it.
	 */
	private int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

	/**
	 * Highlight fraction, meant to lie between 0 and 1: 0 shows the plain icon and grey text, and
	 * 1 shows them fully coloured.
	 */
	private float mAlpha;
	private Rect mIconRect;
	private Rect mTextBound = new Rect();
	private Paint mTextPaint;

	public ChangeColorIconWithText(Context context) {
		this(context, null);
	}

	public ChangeColorIconWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
		int iconRes = a.getResourceId(R.styleable.ChangeColorIconWithText_tab_icon, 0);
		if (iconRes != 0) {
			mIconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
		}
		mColor = a.getColor(R.styleable.ChangeColorIconWithText_tab_color, mColor);
		String text = a.getString(R.styleable.ChangeColorIconWithText_tab_text);
		if (text != null) {
			mText = text;
		}
		mTextSize = a.getDimensionPixelSize(R.styleable.ChangeColorIconWithText_tab_text_size, mTextSize);
		a.recycle();

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(mTextSize);
		// Text bounds are computed only here, so the text and size are fixed after construction,
		// and both layout and drawing rely on this rectangle.
		mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The icon side is the smaller of the padded width and the padded height left after the
		// text. For example, a 100x120 view with 10px padding and 20px-high text gives min(80, 80)
		// = 80, placed at left 50 - 40 = 10 and top 60 - 50 = 10.
		int iconWidth = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height());
		// Clamped so a view too small for its text gets an empty rectangle, which onDraw skips.
		iconWidth = Math.max(iconWidth, 0);
		int left = getMeasuredWidth() / 2 - iconWidth / 2;
		int top = getMeasuredHeight() / 2 - (mTextBound.height() + iconWidth) / 2;
		mIconRect = new Rect(left, top, left + iconWidth, top + iconWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rounded up, so any positive fraction gives at least 1 of 255; for example, 0.5 gives
		// ceil(127.5) = 128.
		int alpha = (int) Math.ceil(255 * mAlpha);
		if (mIconBitmap != null && mIconRect != null && mIconRect.width() > 0) {
			canvas.drawBitmap(mIconBitmap, null, mIconRect, null);
			// 在图标上叠加选中颜色
			Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(mColor);
			paint.setAlpha(alpha);
			c.drawRect(mIconRect, paint);
			// DST_IN keeps the colour rectangle only where the icon is opaque, so the tint takes
			// the icon's shape. Full paint alpha leaves the icon's own alpha as the mask.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			paint.setAlpha(255);
			c.drawBitmap(mIconBitmap, null, mIconRect, paint);
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		int x = getMeasuredWidth() / 2 - mTextBound.width() / 2;
		// The baseline sits one text height below the icon, or below the vertical centre if no
		// measure pass has run yet.
		int y = (mIconRect == null ? getMeasuredHeight() / 2 : mIconRect.bottom) + mTextBound.height();
		mTextPaint.setColor(0xff555555);
		// The grey and coloured passes share one position with complementary alphas, so the label
		// crossfades between the two colours.
		mTextPaint.setAlpha(255 - alpha);
		canvas.drawText(mText, x, y, mTextPaint);
		mTextPaint.setColor(mColor);
		mTextPaint.setAlpha(alpha);
		canvas.drawText(mText, x, y, mTextPaint);
	}

	public void setIconAlpha(float alpha) {
		this.mAlpha = alpha;
		invalidate();
	}
}
