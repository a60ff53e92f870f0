/*
 * Shares a web link to WeChat: the constructor creates the IWXAPI client for a fixed app id.
 * shareUrl wraps the URL, title and description in a WXMediaMessage with a thumbnail from app
 * resources, then sends it to a chat or to the timeline.
 */
package com.erp.wczd.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.erp.wczd.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShare {


    private final IWXAPI api;
    private final Context context;

    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");//这里的APP_ID是在微信开发者平台申请的APP_ID
        this.context = context;
    }

    /**
     * 分享到对话/朋友圈
     *
     * @param flag    (0:分享到对话  1：分享到朋友圈)
     * @param context
     * @param url     链接地址
     * @param title   标题
     * @param des     描述
     */
    public WXShare shareUrl(int flag, Context context, String url, String title, String des) {
        // 初始化一个 WXWebpageObject 对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = des;

        // Resources come from the context argument, not the stored field; the decoded bitmap is
        // recycled by bmpToByteArray once it is PNG-encoded.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wxshare_stormeye);
        msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // 调用 api 接口，发送数据到微信
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Any flag other than 0 selects the timeline, not only 1; the result of sendReq is ignored
        // and the method returns itself for chaining.
        api.sendReq(req);
        return this;
    }

    public IWXAPI getApi() {
        return api;
    }
}
