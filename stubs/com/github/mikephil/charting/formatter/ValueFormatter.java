// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): turns a value into its label (plain number).
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
