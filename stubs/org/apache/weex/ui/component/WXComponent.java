// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: base of native components. getHostView() creates the view once through initComponentHostView;
// fireEvent has no JS to reach and only logs the event.
package org.apache.weex.ui.component;

import android.content.Context;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.utils.WXLogUtils;

import java.util.Map;
import java.util.Set;

public class WXComponent {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mData;
    private View mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mData = basicComponentData;
    }

    protected View initComponentHostView(Context context) {
        return new View(context);
    }

    public View getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
        }
        return mHost;
    }

    protected boolean setProperty(String key, Object param) {
        return false;
    }

    public Context getContext() {
        return mInstance.getUIContext();
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Set<String> getEvents() {
        return mData.events;
    }

    public String getRef() {
        return mData.ref;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        WXLogUtils.d("WXComponent", "event " + type + " on " + getRef() + ": " + params);
    }
}
