/*
 * Lets page script open a tapped image full screen: openImage starts PhotoBrowserActivity with the
 * given URL in the imgUrl extra, using the context passed at construction.
 */
package com.wz.digital.wczd.activity.webview.js;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.wz.digital.wczd.activity.PhotoBrowserActivity;

public class ImageLoadJsInteraction {

    private Context context;

    public ImageLoadJsInteraction(Context context){
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String imgUrl){
        Log.d("wczd---->","url="+imgUrl);
        Intent intent = new Intent();
        intent.putExtra("imgUrl",imgUrl);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
    }
}
