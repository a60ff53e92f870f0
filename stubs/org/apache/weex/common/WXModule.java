// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: base of native modules; the engine sets the instance that calls it.
package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
