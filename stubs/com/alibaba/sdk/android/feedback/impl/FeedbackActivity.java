// Stand-in for the Aliyun feedback SDK's screen (not served here): Aliyun's feedback service can't be had, so
// the screen shows the user's nick and contact and a text field; "Send" writes the text to the log and closes.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView user = new TextView(this);
        user.setText(FeedbackAPI.userNick + " / " + FeedbackAPI.contactInfo);
        final EditText text = new EditText(this);
        text.setHint("Feedback");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            Log.i("FeedbackAPI", FeedbackAPI.userNick + ": " + text.getText());
            finish();
        });
        layout.addView(user);
        layout.addView(text);
        layout.addView(send);
        setContentView(layout);
    }
}
