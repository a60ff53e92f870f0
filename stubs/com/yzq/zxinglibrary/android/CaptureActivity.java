// Stand-in for the zxing capture screen (com.yzq.zxinglibrary, not served here). The camera is a device that
// can't be had, so the screen takes the code's content typed in a field; "OK" returns it as RESULT_OK with the
// extra "codedContent", as the callers read it.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText content = new EditText(this);
        content.setHint("QR code content");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content.getText().toString()));
            finish();
        });
        layout.addView(content);
        layout.addView(ok);
        setContentView(layout);
    }
}
