/*
 * Runs a splash advertisement before the main screen. onCreate moves on at once when offline or
 * when no ad image URL is cached in preferences. It also fetches the ad configuration over HTTP
 * and posts the parsed result to the main-thread handler. The handler starts a one-second
 * countdown, loads the image with Glide and stores the new URLs. The countdown, the skip area and
 * a tap on the image all lead to MainActivity_, and the shared isFinish flag lets only the first
 * of them start it. Tapping the image also passes the ad link, with the user's tokens appended, as
 * the "adurl" extra.
 */
package com.erp.wczd.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.erp.wczd.R;
import com.erp.wczd.model.AdvertisementModel;
import com.erp.wczd.utils.NetWorkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdvertisementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_advertising;
    private TextView tv_second;
    private AdvertisementModel mAdModel;
    private static final String TAG = "AdvertisementActivity";
    private static final String SP_NAME = "advertisement";
    private static final String SP_IMAGE_URL = "image_url";
    private static final String SP_AD_URL = "ad_url";
    private String imageCacheUrl;
    private String adCacheUrl;
    private boolean continueCount = true;
    private volatile int timeCount = 0;
    private int duration;
    private Bitmap mBitmap;
    private LinearLayout layout_skip;
    private boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);

        // When offline, navigation starts here and setup still runs below. isFinish is already
        // true, so the handler will not schedule the timer and later navigation calls return at
        // once.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            Log.i(TAG, "没有网络就跳过,toNextActivity");
            toNextActivity();
        }
        initView();
        checkAdInfo();

        // The ad shows only if an earlier launch cached an image URL. A first launch skips ahead
        // even though the fetch has started, and the response handler can still write the fetched
        // URLs so a later launch shows the ad.
        if (!isPlayAd()) {
            Log.i(TAG, "isPlayAd,toNextActivity");
            toNextActivity();
        }
    }

    /**
     * 是否播放广告（本地已缓存广告图片地址时播放）
     */
    private boolean isPlayAd() {
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        imageCacheUrl = sp.getString(SP_IMAGE_URL, "");
        adCacheUrl = sp.getString(SP_AD_URL, "");
        // continueCount doubles as the countdown's enable flag: it starts true only for a
        // non-blank cached image URL.
        continueCount = !StringUtil.isBlank(imageCacheUrl);
        return continueCount;
    }

    private void initView() {
        iv_advertising = (ImageView) findViewById(R.id.iv_advertising);
        layout_skip = (LinearLayout) findViewById(R.id.layout_skip);
        tv_second = (TextView) findViewById(R.id.tv_second);
        layout_skip.setOnClickListener(this);
        iv_advertising.setOnClickListener(this);
    }

    private void checkAdInfo() {
        // The call is asynchronous. onFailure runs on OkHttp's background thread and navigates
        // directly. A parsed response is posted to the handler so view updates happen on the main
        // thread.
        Request request = new Request.Builder().url("https://app.example:8443/app/getDeploy?type=advert").get().build();
        Log.i(TAG, request.toString());
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "onFailure,toNextActivity");
                toNextActivity();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string(); // response.body()只能调用一次；
                Log.i(TAG, "response.body : " + jsonStr);
                mAdModel = JSON.parseObject(jsonStr, AdvertisementModel.class);
                // If parsing yields null, nothing is posted, so the countdown never starts and the
                // screen stays until the user skips or taps the image.
                if (mAdModel != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 设置广告
     */
    private void setAdImg() {
        String suffix = "";
        // The type comes from the text after the last dot of the image URL, e.g. "banner.GIF"
        // gives "GIF", compared case-insensitively. A URL with no dot yields the whole string,
        // which fails the gif test.
        String contentArray[] = mAdModel.getContent().split("\\.");
        if (contentArray.length > 0) {
            suffix = contentArray[contentArray.length - 1];
        }

        // gif
        if (suffix.toLowerCase().equals("gif")) {
            // asGif is needed for the animation to play. Both branches cache on disk with
            // DiskCacheStrategy.ALL, and every listener returns false, so Glide still delivers the
            // image or the failure to the view itself.
            Glide.with(getApplicationContext()).asGif()
                    .load(mAdModel.getContent())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ad_holder)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(iv_advertising);

        } else {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(mAdModel.getContent())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(iv_advertising);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinish also keeps a late configuration message from scheduling on the cancelled Timer,
        // which would throw IllegalStateException. Clearing continueCount stops any queued tick
        // from navigating.
        isFinish = true;
        continueCount = false;
        timer.cancel();
    }

    /**
     * Both URLs are rewritten only when the image URL differs from the cached one, so a changed
     * link alone is not stored.
     */
    private void updateSP() {
        SharedPreferences prefs = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String cacheUrl = prefs.getString(SP_IMAGE_URL, "");
        if (!cacheUrl.equals(mAdModel.getContent())) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SP_IMAGE_URL, mAdModel.getContent());
            editor.putString(SP_AD_URL, mAdModel.getOpenUrl());
            editor.commit();
        }
    }

    /**
     * 获取本地图片
     *
     * @param imgUrl 图片的路径 *
     */
    private Bitmap getLocalImage(String imgUrl) {
        // BitmapFactory.decodeFile returns null when the derived file is missing or cannot be
        // decoded, so callers may get null.
        return BitmapFactory.decodeFile(getFilePath(imgUrl));
    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        Log.i(TAG, "loadImage");
        // A blank image URL skips the download and is written straight to preferences, which turns
        // the ad off on the next launch. Otherwise MyTask fetches the bitmap, saves it, then
        // records the URLs.
        if (StringUtil.isBlank(mAdModel.getContent())) {
            saveImgToSp();
        } else {
            new MyTask().execute(mAdModel.getContent());
        }
    }

    /**
     * 跳转到下一个页面
     */
    private void toNextActivity() {
        // isFinish makes navigation one-shot. The countdown, skip area, ad tap, network failure
        // and jumpToAdurl all share it, so only the first caller starts MainActivity_ and
        // finishes.
        if (!isFinish) {
            Log.i(TAG, "toNextActivity");
            isFinish = true;
            startActivity(new Intent(this, MainActivity_.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch clears continueCount first, so the next countdown tick cannot try to
        // navigate again.
        switch (v.getId()) {
            case R.id.layout_skip:
                continueCount = false;
                Log.i(TAG, "onClick,toNextActivity");
                toNextActivity();
                break;
            case R.id.iv_advertising:
                continueCount = false;
                jumpToAdurl();
                break;
        }
    }

    /**
     * 跳到广告中的网址
     */
    private void jumpToAdurl() {
        if (!isFinish) {
            Log.i(TAG, "jumpToAdurl");
            isFinish = true;
            Intent intent = new Intent(this, MainActivity_.class);
            // Without a model, no "adurl" extra is added at all; with a model but no link, the
            // extra is put as null. When a user model inherited from BaseActivity and a link both
            // exist, loginid, access_token and refresh_token are appended after any existing query
            // parameters.
            String adurl = mAdModel != null ? mAdModel.getOpenUrl() : null;
            if (mUserInfoModel != null && adurl != null) {
                Uri.Builder ub = Uri.parse(adurl).buildUpon().
                        appendQueryParameter("loginid", mUserInfoModel.getUserid()).
                        appendQueryParameter("access_token", mUserInfoModel.getAccessToken()).
                        appendQueryParameter("refresh_token", mUserInfoModel.getRefreshToken());
                adurl = ub.build().toString();
            }
            if (mAdModel != null) {
                intent.putExtra("adurl", adurl);
            }
            startActivity(intent);
            finish();
        }
    }

    private String getFilePath(String imgUrl) {
        // The file name is the text after the last slash, e.g. ".../img/ad.png" gives "ad.png". A
        // URL without a slash gives lastIndexOf -1, so the whole string is used. The file goes in
        // the external storage root when it is mounted, otherwise in the app cache directory.
        String url = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        String dirname = url;
        Log.i(TAG, "dirname = " + dirname);
        //判断sd卡是否存在
        String filepath = hasSdcard()
                ? Environment.getExternalStorageDirectory() + File.separator + dirname
                : getCacheDir().getPath() + File.separator + dirname;
        return filepath;
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts; a read-only mount reports a different state and
     * falls back to the cache directory.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存图片到SD卡
     *
     * @param bm 要保存的图片
     */
    private void saveImgToSD(Bitmap bm) {
        String imgUrl = mAdModel.getContent();
        String filepath = getFilePath(imgUrl);
        Log.i(TAG, "picPath = " + filepath);
        try {
            // The bitmap is always re-encoded as JPEG at quality 100, whatever its source format.
            // Any exception, including a null bitmap from a failed download, is printed, and
            // onPostExecute still goes on to update preferences.
            FileOutputStream fos = new FileOutputStream(filepath);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveImgToSp() {
        SharedPreferences prefs = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SP_IMAGE_URL, mAdModel.getContent());
        editor.putString(SP_AD_URL, mAdModel.getOpenUrl());
        editor.commit();
    }

    /**
     * 定时器1s响应
     */
    Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only increments the volatile counter and posts message
     * 99; all view work happens in the handler. It is scheduled to run first after one second,
     * then every second.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            timeCount++;
            Message msg = new Message();
            msg.what = 99;
            handler.sendMessage(msg);
        }
    };

    /**
     * Message 99 is a countdown tick. Any other what value, sent once as 0 after a successful
     * fetch, sets up the ad.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 99) {
                int count = timeCount;
                // Example with duration 5: the label goes from 5 to 4, 3, 2, 1, 0. On the fifth
                // tick count reaches 5, and continueCount is cleared before navigating so it
                // happens once. Math.max keeps the label from going negative on later ticks.
                if (count >= duration && continueCount) {
                    continueCount = false;
                    Log.i(TAG, "handler,toNextActivity");
                    toNextActivity();
                    finish();
                }
                tv_second.setText(Math.max(duration - count, 0) + "秒");
            } else {
                Log.i(TAG, "duration = " + mAdModel.getDuration());
                // Integer.valueOf throws NumberFormatException when the server's duration is not
                // an integer string.
                duration = Integer.valueOf(mAdModel.getDuration());
                tv_second.setText(duration + "秒");
                if (!isFinish) {
                    // The timer starts only after duration is set; a tick against the default 0
                    // would navigate at once.
                    timer.schedule(timerTask, 1000, 1000);
                }
                mBitmap = getLocalImage(imageCacheUrl);
                // The image is shown from the freshly fetched URL, and the cached URLs are
                // refreshed for the next launch.
                setAdImg();
                updateSP();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * doInBackground returns null on a network error or undecodable data. onPostExecute runs on
     * the main thread and writes the file first, then the preferences.
     */
    class MyTask extends AsyncTask<String, Void, Bitmap> {

        // 下载完图片后，保存
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            saveImgToSD(result);
            saveImgToSp();
        }

        // 开始在子线程中下载图片
        @Override
        protected Bitmap doInBackground(String... params) {
            OkHttpClient http = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            Bitmap bitmap = null;
            try {
                Response response = http.newCall(request).execute();
                byte[] data = response.body().bytes();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }
}
