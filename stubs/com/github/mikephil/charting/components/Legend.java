// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the legend's text colour and size (used in drawing); placement setters are kept only
// (PieChart draws the legend as a column to the right of the ring).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public enum LegendVerticalAlignment {
        CENTER
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }
}
