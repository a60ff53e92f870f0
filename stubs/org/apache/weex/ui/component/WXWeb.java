// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: the <web> component, a WXWebView.
package org.apache.weex.ui.component;

import android.content.Context;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.view.IWebView;
import org.apache.weex.ui.view.WXWebView;

public class WXWeb extends WXComponent {
    protected IWebView mWebView;

    public WXWeb(WXSDKInstance instance, WXVContainer container, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        mWebView = new WXWebView(context);
        return mWebView.getView();
    }
}
