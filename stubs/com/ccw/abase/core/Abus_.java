// Stand-in for the abase framework (not served here): the AndroidAnnotations form of Abus, one per context.
package com.ccw.abase.core;

import android.content.Context;

public final class Abus_ extends Abus {
    private Abus_() {
    }

    public static Abus_ getInstance_(Context context) {
        return new Abus_();
    }
}
