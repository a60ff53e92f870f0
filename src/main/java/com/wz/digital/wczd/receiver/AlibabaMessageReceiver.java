/*
 * Handles callbacks from the push SDK. When a notification arrives, its msgcount extra becomes the
 * launcher badge number and is posted to the LiveDataBus "notification" channel. When the user
 * taps a notification, its JSON extras decide whether a web view screen opens on the url they
 * carry. The remaining callbacks only log what they receive.
 */
package com.wz.digital.wczd.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.activity.BaseWebviewActivity;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AlibabaMessageReceiver extends MessageReceiver {

    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(final Context context, String title, String summary, final Map<String, String> extraMap) {
        Log.e("AlibabaMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        // The count arrives as a string; a missing or non-numeric value such as "abc" makes
        // parseInt throw, so it is logged and the method returns before the badge or the bus is
        // touched.
        String msgCount = extraMap.get("msgcount");
        int count;
        try {
            count = Integer.parseInt(msgCount);
        } catch (NumberFormatException e) {
            Log.e("AlibabaMessageReceiver", "Invalid msgcount: " + msgCount);
            return;
        }
        // A valid value reaches both places, e.g. msgcount "5" sets the launcher badge to 5 and
        // posts 5 on the notification channel.
        ShortcutBadger.applyCount(context, count);
        LiveDataBus.getInstance().with("notification", Integer.class).postValue(count);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {//接收到推送的消息时执行
        Log.e("AlibabaMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {//点击推送之后执行
        Log.e("AlibabaMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // Here the extras arrive as one JSON string rather than a map, so msgtype and url are read
        // from the parsed object.
        JSONObject jsonObject = JSON.parseObject(extraMap);
        String msgtype = jsonObject.getString("msgtype");
        String url = jsonObject.getString("url");
        Log.e("AlibabaMessageReceiver", "onNotificationOpened,url= " + url);

        // Only msgtype "1" or "2" opens a screen; any other value, or no msgtype at all, leaves
        // the tap with no effect beyond logging.
        if ("1".equals(msgtype) || "2".equals(msgtype)) {
            Intent intent = new Intent(context, BaseWebviewActivity.class);
            intent.putExtra("title", summary);
            intent.putExtra("url", url);
            intent.putExtra("msgtype", msgtype);
            intent.putExtra("record_type", "通知");
            // The context is not an Activity, and Android requires NEW_TASK to start an activity
            // from outside one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("AlibabaMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("AlibabaMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("AlibabaMessageReceiver", "onNotificationRemoved");
    }

}
