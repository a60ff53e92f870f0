// Stand-in for the Aliyun push SDK (not served here): the activity a tapped system notification opens.
// The opening intent counts as a notification when it carries the string extra "title" or "summary";
// then onSysNoticeOpened(title, summary, extMap) is called in onCreate, extMap holding every other
// String extra of the intent (key -> value).
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null || (!(extras.get("title") instanceof String) && !(extras.get("summary") instanceof String))) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !"title".equals(key) && !"summary".equals(key)) {
                extMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(extras.getString("title"), extras.getString("summary"), extMap);
    }

    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
    }
}
