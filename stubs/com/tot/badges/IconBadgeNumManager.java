// Stand-in for IconBadgeNumManager (com.tot.badges, not served here): sets the launcher icon's badge count
// through ShortcutBadger (the launchers' own badge APIs), or as the notification's number where none is known.
package com.tot.badges;

import android.app.Application;
import android.app.Notification;

import me.leolin.shortcutbadger.ShortcutBadger;

public class IconBadgeNumManager {
    public Notification setIconBadgeNum(Application application, Notification notification, int count) throws Exception {
        if (!ShortcutBadger.applyCount(application, count)) {
            notification.number = count;
        }
        return notification;
    }
}
