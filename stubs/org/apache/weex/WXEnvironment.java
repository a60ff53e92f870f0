// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: the application the engine was initialised with (WXSDKEngine.initialize).
package org.apache.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
