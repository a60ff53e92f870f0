// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: how an image is loaded (placeholder, listener), with the customised 3-argument listener.
package org.apache.weex.common;

import android.widget.ImageView;

public class WXImageStrategy {
    public String placeHolder;
    public ImageListener getImageListener() {
        return null;
    }

    public interface ImageListener {
        void onImageFinish(ImageView view, boolean result, Object url);
    }
}
