// Stand-in for the Aliyun feedback SDK (not served here): keeps the user's nick and contact and opens
// FeedbackActivity. The sources never initialise it with a Context, so it takes the running Application
// from android.app.ActivityThread.currentApplication().
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.content.Intent;

public class FeedbackAPI {
    static String userNick;
    static String contactInfo;

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void setDefaultUserContactInfo(String contact) {
        contactInfo = contact;
    }

    public static void openFeedbackActivity() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            app.startActivity(new Intent(app, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
