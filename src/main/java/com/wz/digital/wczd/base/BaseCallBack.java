/*
 * Handles OkHttp responses that wrap a JSON envelope of code, msg and data. A code of "10000" with
 * non-empty data goes to handleData, another code shows msg in a toast, and parse errors show a
 * generic toast. Subclasses override handleData and responseComplete. For responses these run on
 * OkHttp's callback thread, but for failures responseComplete runs on the UI thread.
 */
package com.wz.digital.wczd.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallBack implements Callback {

    private Activity mActivity;

    protected String mData;

    /**
     * Set from each response and reset to null after a parse failure, so responseComplete
     * overrides can tell a failed parse from a server error code.
     */
    protected String code;

    public BaseCallBack(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Throwable throwable = OkhttpUtils.unifiedError(e);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                responseComplete();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            code = jsonObject.getString("code");
            // A missing "code" makes this throw NullPointerException, which the catch below
            // handles like malformed JSON. Exceptions thrown by handleData land there too.
            if (code.equals("10000")) {
                mData = jsonObject.getString("data");
                if (!TextUtils.isEmpty(mData)) {
                    handleData(mData);
                }
            } else {
                String msg = jsonObject.getString("msg");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (RuntimeException e) {
            Log.e("wczd---->", String.valueOf(e.getMessage()), e);
            code = null;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "未能请求到数据!", Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            // Runs once whether the code meant success or error or the parse failed.
            responseComplete();
        }
    }


    public void handleData(String mData) {
    }

    public void responseComplete() {
    }

}
