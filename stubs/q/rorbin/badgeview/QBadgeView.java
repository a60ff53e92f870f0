// Stand-in for BadgeView (q.rorbin.badgeview, not served here): a View that bindTarget() puts over its target
// (the target is wrapped in a FrameLayout in its place: child 0 the target, child 1 this badge;
// in a RelativeLayout the wrapper takes the target's id) and that draws a red circle
// with the count (or text) in the target's top-right corner; hidden when the count is 0 or hide() was called.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class QBadgeView extends View {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof RelativeLayout) {
            container.setId(target.getId());
        }
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        return setBadgeText(number == 0 ? null : number > 99 ? "99+" : String.valueOf(number));
    }

    public int getBadgeNumber() {
        return mText == null ? 0 : "99+".equals(mText) ? 100 : Integer.parseInt(mText);
    }

    public QBadgeView setBadgeText(String text) {
        mText = text == null || text.isEmpty() ? null : text;
        invalidate();
        return this;
    }

    public void hide(boolean animate) {
        mText = null;
        invalidate();
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        float radius = 8 * getResources().getDisplayMetrics().density;
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, mBadgePaint);
        canvas.drawText(mText, cx, radius - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
