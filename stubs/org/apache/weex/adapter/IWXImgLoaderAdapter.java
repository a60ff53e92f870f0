// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: the image loader adapter, in the customised form the sources implement (with corner radii).
package org.apache.weex.adapter;

import android.widget.ImageView;

import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);

    void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy, float[] borderRadius);
}
