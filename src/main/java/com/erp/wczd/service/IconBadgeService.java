/*
 * A bound service whose binder builds a notification carrying a count and passes it to
 * IconBadgeNumManager to set the launcher icon badge. A client binds, receives the IconBadgeBinder
 * from onBind, and calls sendIconNumNotification. On Android 8.0 and above, a channel is
 * registered first so the notification has a channel id.
 */
package com.erp.wczd.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.tot.badges.IconBadgeNumManager;

public class IconBadgeService extends Service{
    /**
     * Every bind receives this same binder object.
     */
    private IconBadgeBinder mBinder = new IconBadgeBinder();
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class IconBadgeBinder extends Binder {
        /**
         * Created once per binder and reused for every badge update.
         */
        IconBadgeNumManager setIconBadgeNumManager = new IconBadgeNumManager();
        /**
         * 向通知栏发消息
         */
        public void sendIconNumNotification(int num){
            // The binder is an inner class, so this call goes to the enclosing service; if no
            // manager is returned, the method returns without doing anything.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager == null){
                return;
            }
            String channelId = null;
            // 8.0 以上需要特殊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = createNotificationChannel();
                // Registering the same id again on later calls updates the existing channel rather
                // than adding another.
                notificationManager.createNotificationChannel(channel);
                channelId = channel.getId();
            }

            try {
                // Below Android O, channelId stays null, and NotificationCompat ignores channels
                // on those releases.
                Notification notification = new NotificationCompat.Builder(IconBadgeService.this, channelId)
                        .setSmallIcon(IconBadgeService.this.getApplicationInfo().icon)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("title")
                        .setContentText("content num: " + num)
                        .setTicker("ticker")
                        .setAutoCancel(true)
                        .setNumber(num) //显示数量
                        .build();
                // The built notification and the count are handed to the badge manager instead of
                // being posted here.
                setIconBadgeNumManager.setIconBadgeNum(getApplication(),notification, num);

            } catch (Exception e) {
                // Any exception from building the notification or setting the badge is printed and
                // swallowed, so the caller gets no failure signal.
                e.printStackTrace();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        private NotificationChannel createNotificationChannel() {

            String channelId = "iconbadge";
            String channelName = "Channel1";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Allows badges on this channel so the launcher can show the count.
            channel.setShowBadge(true);
            return channel;
        }
    }
}
