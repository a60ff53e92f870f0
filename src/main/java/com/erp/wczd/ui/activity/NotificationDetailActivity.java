/*
 * Lists the notifications passed in the launch intent under the given title, and after a confirm
 * dialog clears all of them on the server. clearNotification posts the user id and token. On a
 * successful HTTP status, the handler moves every item from mData into the adapter's clear list
 * and empties the screen. finish returns that clear list to the caller with result code 101 when
 * it is non-empty, so the caller can drop the same items. mData is shared by the adapter, the
 * clear button state and the handler.
 */
package com.erp.wczd.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;
import com.erp.wczd.ui.adapter.NotificationDetailAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NotificationDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton back_btn;
    private TextView title_tv;
    private TextView close_tv;
    private ListView listview;

    /**
     * Parcelable list from the "data" extra; it stays null if there is no intent, which leaves the
     * clear button disabled.
     */
    private ArrayList<NotificationModel> mData;

    private NotificationDetailAdapter adapter;

    private String mTitle;

    private final static String TAG = "NotificationDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        Intent intent = getIntent();
        if (intent != null) {
            mData = intent.getParcelableArrayListExtra("data");
            mTitle = intent.getStringExtra("title");
        }
        initView();
    }

    public void initView() {
        back_btn = ((ImageButton) findViewById(R.id.back_btn));
        title_tv = ((TextView) findViewById(R.id.title_tv));
        close_tv = ((TextView) findViewById(R.id.close_tv));
        listview = ((ListView) findViewById(R.id.listview));
        title_tv.setText(mTitle);
        close_tv.setText(getString(R.string.notification_clear));
        back_btn.setOnClickListener(this);
        close_tv.setOnClickListener(this);
        setClearView();
        adapter = new NotificationDetailAdapter(this, mData);
        // The adapter receives the token of the inherited mUserInfoModel.
        adapter.setToken(mUserInfoModel.getToken());
        listview.setAdapter(adapter);

    }

    private void setClearView() {
        // Clear is enabled only when there is at least one notification, so with none the confirm
        // dialog cannot be opened.
        if (mData != null && mData.size() != 0) {
            close_tv.setEnabled(true);
        } else {
            close_tv.setEnabled(false);
        }
    }

    /**
     * Only the positive button sends the clear request; the negative one just closes the dialog.
     */
    public void clear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清除通知");
        builder.setMessage("点击确定将为您清除所有通知！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearNotification();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void clearNotification() {
        String url = "https://mobile.erp.example:8443/app/changeAllStu?userid=" + mUserInfoModel.getUserid() + "&token="
                + mUserInfoModel.getToken();
        // the token is kept out of the log
        Log.i(TAG, "url = " + url.substring(0, url.indexOf("&token=")));
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // A network failure changes nothing on screen, and no message is sent to the handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "response.body = " + response.body());
                // Only the HTTP status is checked and the body is not parsed; the message goes
                // through the handler because this callback runs off the main thread.
                if (response.isSuccessful()) {
                    clearHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views.
     */
    private Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Items are copied into the clear list before mData is emptied; in the other order
            // nothing would be returned to the caller.
            adapter.getClearNotification().addAll(mData);
            mData.clear();
            adapter.setData(mData);
            setClearView();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.close_tv:
                clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        List<NotificationModel> clear = adapter.getClearNotification();
        if (clear.size() != 0) {
            Intent intent = new Intent();
            // The cast requires getClearNotification to return an ArrayList; any other List type
            // throws ClassCastException here.
            intent.putParcelableArrayListExtra("clear_model", (ArrayList<NotificationModel>) clear);
            // No result is set when nothing was cleared, so the caller then gets the default
            // result.
            setResult(101, intent);
        }
        super.finish();
    }
}
