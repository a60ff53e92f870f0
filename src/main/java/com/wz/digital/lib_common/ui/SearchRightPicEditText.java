/*
 * Keeps a clear icon, sized to the text height, in the right compound slot. setDrawableRight shows
 * or hides it, and the text is cleared when a touch ends over it.
 */
package com.wz.digital.lib_common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box whose right drawable is a clear icon: shown on demand, a tap on it clears the text.
 */
public class SearchRightPicEditText extends EditText {

    private Drawable mClearDrawable;

    public SearchRightPicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // Bounds must be set because setCompoundDrawables uses them as given, unlike the
        // intrinsic-bounds variant.
        mClearDrawable.setBounds(0, 0, size, size);
        setDrawableRight(false);
    }

    public void setDrawableRight(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
