/*
 * Runs the login screen: it pre-fills the username and password saved in the "login" preferences,
 * then on doLogin checks the input and the network and posts the credentials with the device id
 * through OkHttp. On success it may save the credentials, stores the login data on the
 * application, binds the push account, broadcasts a login action and closes. A rejected login
 * sends its error code to errorHandler, which shows the matching message as a toast. The username
 * and password fields carry the typed values from doLogin to the callback that saves them.
 */
package com.erp.wczd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.erp.wczd.ProxyApplication;
import com.erp.wczd.R;
import com.erp.wczd.model.http.MyResponse;
import com.erp.wczd.utils.AttendanceTools;
import com.erp.wczd.utils.Constant;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.NetWorkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Loaded from preferences at startup and overwritten by doLogin with the typed text;
     * saveUsernameAndPsw writes whatever these fields hold at that moment.
     */
    private String username;
    private String password;

    private TextView title_tv;
    private EditText login_edit_name;
    private EditText login_edit_password;
    private Button login_btn_login;
    private CheckBox save_psw_cb;
    private TextView forget_psw_tv;
    private ImageButton close_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_activity_login);
        // initView uses findViewById, so it must run after setContentView.
        initView();
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        close_btn = (ImageButton) findViewById(R.id.close_btn);
        login_edit_name = (EditText) findViewById(R.id.login_edit_name);
        login_edit_password = (EditText) findViewById(R.id.login_edit_password);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        forget_psw_tv = (TextView) findViewById(R.id.forget_psw_tv);
        save_psw_cb = (CheckBox) findViewById(R.id.save_psw_cb);
        forget_psw_tv = (TextView) findViewById(R.id.forget_psw_tv);

        title_tv.setText(R.string.user_btn_login);
        title_tv.setGravity(Gravity.CENTER);
        // INVISIBLE hides the close button but keeps its space in the layout, unlike GONE.
        close_btn.setVisibility(View.INVISIBLE);
        // 获取保存的用户名和密码
        getUsernameAndPsw();
        // 设置用户名和密码
        login_edit_name.setText(username);
        // If nothing was ever saved, both fields are filled with the empty-string defaults.
        login_edit_password.setText(password);
        fpListener();
    }

    private void fpListener() {
        forget_psw_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, FPWebViewActivity_.class);
                // The username is read when the link is tapped, so the password-recovery screen
                // gets whatever is typed at that moment.
                intent.putExtra("username", login_edit_name.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取保存的用户名和密码
     */
    private void getUsernameAndPsw() {
        // Uses the same file and keys that saveUsernameAndPsw writes; "" is returned when a key is
        // absent.
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
    }

    /**
     * 保存用户名和密码
     */
    private void saveUsernameAndPsw() {
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();
    }

    /**
     * doBack and doLogin have the single-View signature of a layout onClick handler.
     */
    public void doBack(View view) {
        finish();
    }

    public void doLogin(View view) {
        username = login_edit_name.getText().toString();
        password = login_edit_password.getText().toString();
        // Both values must be non-blank or the else branch shows a toast. The network check
        // happens before the dialog appears, so an offline attempt leaves no dialog open.
        if (!StringUtil.isBlank(username) && !StringUtil.isBlank(password)) {
            if (!NetWorkUtils.isNetworkConnected(LoginActivity.this)) {
                Toast.makeText(LoginActivity.this, "请检查您的网络是否连接！", Toast.LENGTH_SHORT).show();
                return;
            }
            // 显示登录对话框
            showLoginDialog();
            // 登录URL
            String loginUrl = "https://mobile.corp-portal.example:8443/app/api";
            Map<String, Object> map = new HashMap<>();
            map.put("gh", username);
            map.put("mm", password);
            map.put("deviceId", AttendanceTools.getDeviceId(LoginActivity.this));
            // The credentials and device id are wrapped by HttpTools with the service code and
            // sent as the form field "content".
            String content = HttpTools.getRequestJson(map, "SUNON00011", "Android");
            FormBody requestBody = new FormBody.Builder().add("content", content).build();

            Request request = new Request.Builder().url(loginUrl).post(requestBody).build();
            Log.i(TAG, request.toString());
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            // The callback runs on an OkHttp worker thread, so the error toast is handed to
            // errorHandler rather than created here.
            call.enqueue(new okhttp3.Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responeBody = response.body().string();
                    Log.i(TAG, "response.body = " + responeBody);
                    MyResponse myResponse = MyResponse.parse(responeBody);
                    // A missing response or header only closes the dialog; no message is shown and
                    // the screen stays open.
                    if (myResponse == null || myResponse.getHeader() == null) {
                        dismissLoginDialog();
                        return;
                    }
                    if (myResponse.getHeader().getSuccflag() == 1) {
                        // Credentials are saved only when the box is ticked; an unticked box
                        // leaves earlier saved values in place.
                        if (save_psw_cb.isChecked()) {
                            saveUsernameAndPsw();
                        }
                        // 设置全局登录信息
                        final ProxyApplication proxyApplication = (ProxyApplication) getApplication();
                        // The response data is kept as a JSON string on the application, with the
                        // typed password stored beside it.
                        proxyApplication.setLoginInfo(JSON.toJSONString(myResponse.getData()));
                        proxyApplication.setPassword(password); // 把登录密码存起来
                        // 进行推送的绑定
                        PushServiceFactory.init(proxyApplication);
                        // The push service is initialized before the account is bound to the
                        // username; the null callback means the binding result is not observed.
                        PushServiceFactory.getCloudPushService().bindAccount(username, null);
                        dismissLoginDialog();
                        // The broadcast goes out before finish so receivers can learn of the login
                        // as this screen closes.
                        sendLoginBroadcast();
                        finish();
                    } else {
                        // 登录失败,显示错误信息
                        dismissLoginDialog();
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        // The server's error code travels in the message bundle under "error" for
                        // errorHandler to translate.
                        b.putString("error", myResponse.getHeader().getErrorcode());
                        msg.setData(b);
                        errorHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // 失败
                    Log.e(TAG, "loadData Failure");
                    // A transport failure only closes the dialog and logs, with no toast.
                    dismissLoginDialog();
                }
            });
        } else {
            Toast.makeText(this, "请输入用户名或者密码！", Toast.LENGTH_SHORT).show();
        }
    }

    // 发送登录广播
    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.erp.wczd.Login");
        sendBroadcast(intent);
    }

    /**
     * Built during activity construction with no Looper argument, this handler binds to the main
     * thread's looper, so handleMessage can show a toast.
     */
    Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String errorCode = msg.getData().getString("error");
            // Constant.ErrorCode maps the server code to the text that is shown.
            Toast.makeText(LoginActivity.this, Constant.ErrorCode.get(errorCode), Toast.LENGTH_SHORT).show();
        }
    };
}
