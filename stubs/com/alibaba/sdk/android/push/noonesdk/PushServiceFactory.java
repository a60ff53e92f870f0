// Stand-in for the Aliyun push SDK (not served here): hands out the one push service (see CloudPushService).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static void init(Context ctx) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
