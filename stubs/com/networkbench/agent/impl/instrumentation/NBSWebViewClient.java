// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing: a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
