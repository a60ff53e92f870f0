// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): holds its data and draws a plain ring (or a pie without the hole) of the slices in their
// colours, and to its right the legend (colour, label, formatted value). Animation, rotation and touch are not done.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private PieData mData;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private float mRotationAngle = 270f;
    private float mOffsetLeft;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Only the left offset is kept, scaled to pixels, and the other three are ignored; the
        // library pads the chart on all four sides.
        mOffsetLeft = left * getResources().getDisplayMetrics().density;
    }

    /**
     * Ignored here, so no translucent ring is drawn around the hole, whereas the library draws one
     * by default.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored here: the legend always shows the raw value, while the library turns each value into
     * its percentage of the total.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Ignored here: this stub never writes labels on the slices, which the library does by
     * default.
     */
    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (PieEntry e : set.getEntries()) {
            total += e.getValue();
        }
        float size = Math.min(getWidth() / 2f, getHeight());
        float radius = size / 2f * 0.9f;
        float cx = mOffsetLeft + size / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(mLegend.getTextSize() * density);
        float angle = mRotationAngle;
        float legendY = cy - set.getEntries().size() * mPaint.getTextSize();
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            mPaint.setStyle(mDrawHole ? Paint.Style.STROKE : Paint.Style.FILL);
            mPaint.setStrokeWidth(radius * (1 - mHoleRadius / 100f));
            mPaint.setColor(set.getColor(i));
            float sweep = total > 0 ? 360f * e.getValue() / total : 0;
            RectF arc = mDrawHole ? new RectF(oval.left + mPaint.getStrokeWidth() / 2, oval.top + mPaint.getStrokeWidth() / 2,
                    oval.right - mPaint.getStrokeWidth() / 2, oval.bottom - mPaint.getStrokeWidth() / 2) : oval;
            canvas.drawArc(arc, angle, sweep, !mDrawHole, mPaint);
            angle += sweep;
            mPaint.setStyle(Paint.Style.FILL);
            float y = legendY + i * mPaint.getTextSize() * 2;
            canvas.drawRect(cx + radius + 16 * density, y - mPaint.getTextSize() / 2, cx + radius + 16 * density + mPaint.getTextSize() / 2, y, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(e.getLabel() + " " + mData.getValueFormatter().getFormattedValue(e.getValue()),
                    cx + radius + 24 * density + mPaint.getTextSize() / 2, y, mPaint);
        }
    }
}
