// Stand-in for the abase framework (not served here): the global Context its context-free helpers (ResKit, T,
// NetworkKit, ABitmap, AHttp) use. The sources never hand abase a Context, so it is the running Application,
// taken from android.app.ActivityThread.currentApplication().
package com.ccw.abase.kit;

import android.content.Context;

public class AppContext {
    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
