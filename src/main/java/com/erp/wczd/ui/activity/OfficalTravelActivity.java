/*
 * Home screen for business travel: a grid whose four positions open the travel features. Position
 * 0 first asks the server, with the user id and token, whether the user may use that feature. The
 * reply is parsed into mOfficialTravelDWPCModel, and the main-thread handler either opens its url
 * in a web view or shows that url field as a message. Position 1 opens a web view activity,
 * position 2 builds a page address from the user's id, name, mobile and company, and position 3
 * starts a separate activity. The model field is the state passed from the network callback to the
 * handler.
 */
package com.erp.wczd.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.erp.wczd.R;
import com.erp.wczd.model.OfficialTravelDWPCModel;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.CaocaoWebViewActivity_;
import com.erp.wczd.ui.adapter.OfficalTravelGridViewAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 出差申请首页页面
 */
@EActivity(R.layout.activity_offical_travel)
public class OfficalTravelActivity extends BaseActivity {

    @Bean
    protected OfficalTravelGridViewAdapter officalTravelAdapter;

    @ViewById
    protected GridView offical_travel_gridview;

    @ViewById
    TextView title_tv;

    private final static String TAG = "OfficalTravelActivity";

    @AfterViews
    public void afterViews() {
        title_tv.setText(R.string.home_gridview_offical_travel);
        offical_travel_gridview.setAdapter(officalTravelAdapter);
        // ColorDrawable(0) is fully transparent, so pressed grid items show no highlight.
        offical_travel_gridview.setSelector(new ColorDrawable(0));
    }

    /**
     * 返回监听
     */
    @Click
    protected void back_btn() {
        finish();
    }

    @ItemClick(R.id.offical_travel_gridview)
    public void gridViewItemClicked(int position) {
        // Positions follow the adapter's item order; any position above 3 is ignored.
        switch (position) {
            case 0:
                startOfficalTravelDWPC();
                break;
            case 1:
                openDefaultActivityNotClose(CaocaoWebViewActivity_.class);
                break;
            case 2:
                startOfficalTravelSLYY();
                break;
            case 3:
                startOfficalTravelXCSL();
                break;
            default:
                break;
        }
    }

    private void startOfficalTravelDWPC() {
        // Uri.encode keeps characters such as & or + in the token from splitting the query; the
        // user id is inserted unencoded.
        String url = "https://mobile.erp.example:8443/app/getDcUrl?touser=" + mUserInfoModel.getUserid() + "&token=" + Uri.encode(mUserInfoModel.getToken());
        Request request = new Request.Builder().url(url)
                                               .get()
                                               .build();
        // the token is kept out of the log
        Log.i(TAG, request.method() + " " + url.substring(0, url.indexOf("&token=")));
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            // On failure no message is sent, so the user sees neither a page nor a dialog.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.i(TAG, "response.body : " + str);
                // Parsing happens on the OkHttp thread; the empty message then carries control to
                // the main-thread handler, which reads this field.
                mOfficialTravelDWPCModel = JSON.parseObject(str, OfficialTravelDWPCModel.class);
                handler.sendEmptyMessage(0);
            }
        });
    }

    private OfficialTravelDWPCModel mOfficialTravelDWPCModel;

    /**
     * Created with the activity on the main thread, so the dialog and startActivity calls in
     * handleMessage run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null model leaves the tap without any visible result.
            if (mOfficialTravelDWPCModel == null) return;
            // The flag is text: Boolean.parseBoolean gives true only for "true" in any letter
            // case, so null or any other value counts as not allowed.
            boolean isAllow = Boolean.parseBoolean(mOfficialTravelDWPCModel.getFlag());
            if (isAllow) {
                startOfficialTravelDWPC();
            } else {
                showNoDWPCPermision();
            }
        }
    };

    private void showNoDWPCPermision() {
        // In the not-allowed case the url field carries the message text shown to the user.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(mOfficialTravelDWPCModel.getUrl())
                                                          .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(DialogInterface dialog, int which) {
                                                                  dialog.dismiss();
                                                              }
                                                          })
                                                          .create();
        dialog.show();
    }
    private void startOfficialTravelDWPC() {
        Intent intent = new Intent(this, BaseWebviewActivity_.class);
        intent.putExtra("title", getResources().getString(R.string.offical_travel_dwpc));
        intent.putExtra("url", mOfficialTravelDWPCModel.getUrl());
        startActivity(intent);
    }

    private void startOfficalTravelSLYY() {
        // Each user field is URI-encoded so spaces and non-ASCII names survive in the query
        // string.
        String url = "http://mobile.travel.example:2006/d/Guest.html" + "?UserName=" + Uri.encode(mUserInfoModel.getUserid()) + "&UserFullName=" + Uri.encode(mUserInfoModel.getName())
                + "&UserPhone=" + Uri.encode(mUserInfoModel.getMobile()) + "&UserCompany=" + Uri.encode(mUserInfoModel.getCompanyname());
        Intent intent = new Intent(this, BaseWebviewActivity_.class);
        intent.putExtra("title", getResources().getString(R.string.offical_travel_slyy));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void startOfficalTravelXCSL() {
        startActivity(new Intent(this, XieChenActivity_.class));
    }
}
