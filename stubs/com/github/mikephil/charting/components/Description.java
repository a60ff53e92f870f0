// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the chart's description text (only switched on or off).
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
