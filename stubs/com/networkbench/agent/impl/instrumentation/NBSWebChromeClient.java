// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    public static void initJSMonitor(WebView view, int progress) {
    }
}
