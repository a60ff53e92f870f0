// Stand-in for the Aliyun TLog remote log (not served here): writes to android.util.Log as "module: msg".
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public class TLogService {
    public static void logv(String module, String tag, String msg) {
        Log.v(tag, module + ": " + msg);
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag, module + ": " + msg);
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag, module + ": " + msg);
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(tag, module + ": " + msg);
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag, module + ": " + msg);
    }
}
