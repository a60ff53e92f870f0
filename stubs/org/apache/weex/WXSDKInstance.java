// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: one page: its context, bundle URL, viewport width (750) and the container its root view sits in.
package org.apache.weex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class WXSDKInstance {
    private final Context context;
    private final FrameLayout containerView;
    private String bundleUrl;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.containerView = new FrameLayout(context);
    }

    public Context getUIContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public int getInstanceViewPortWidth() {
        return 750;
    }

    public View getContainerView() {
        return containerView;
    }

    public View getRootView() {
        return containerView.getChildCount() > 0 ? containerView.getChildAt(0) : null;
    }
}
