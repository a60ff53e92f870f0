// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a value as a percentage label ("12.5 %").
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
