/*
 * Handles the main screen's tasks: the to-do count, the party-member birthday check and record,
 * the version check and update, and scan results. Network methods send GET requests through
 * OkhttpUtils and post the parsed results to LiveData. The to-do count goes to a LiveData taken
 * from LiveDataBus, version and birthday replies go to LiveData owned here, and the current user
 * and company are read from LiveData inherited from BaseViewModel. An update hands off to the
 * first installed app store in a fixed list, or downloads the package with a progress dialog and
 * then installs it, asking for the unknown-sources permission on Android 8.0 and later. Scan
 * results are split into authorization codes, other web links and plain text.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.activity.ScanResultActivity;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.DjBirth;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.model.VersionInfo;
import com.wz.digital.wczd.util.AppUpdateUtils;
import com.wz.digital.wczd.util.AppUtils;
import com.wz.digital.wczd.util.DownloadUtils;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivityViewModel extends BaseViewModel {

    private MutableLiveData<Integer> todoCountLiveData = LiveDataBus.getInstance().with("todo_count", Integer.class);
    private MutableLiveData<VersionInfo> versionInfoMutableLiveData = new MutableLiveData<>();
    /**
     * Set by initPorgressDialog on each download and used by the download listener callbacks; a
     * new download replaces the previous reference.
     */
    private ProgressDialog progressDialog;
    private MutableLiveData<DjBirth> djBirthMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getTodoCountLiveData() {
        return todoCountLiveData;
    }

    public MutableLiveData<VersionInfo> getVersionInfoMutableLiveData() {
        return versionInfoMutableLiveData;
    }

    public MutableLiveData<DjBirth> getDjBirthMutableLiveData(){return djBirthMutableLiveData;}

    public void getTodoCount(Activity activity) {
        // The OA id comes from the current company; with no company or an empty id, the count is
        // set to 0 without any request.
        CompanyInfo companyInfo = getCompanyInfoMutableLiveData().getValue();
        String oaid = (companyInfo == null ? "" : companyInfo.getOaid());
        if(!TextUtils.isEmpty(oaid)){
            JSONObject countRequest = new JSONObject();
            countRequest.put("oaId", oaid);
            String countUrl = OkhttpUtils.getUrl("/worktable_route/oamsg/toDoWorkCount", countRequest);
            Log.d("wczd---->", "count url=" + countUrl);
            OkhttpUtils.doGet(countUrl, new BaseCallBack(activity) {
                @Override
                public void handleData(String data) {
                    JSONObject countJson = JSON.parseObject(data);
                    int newCount = countJson.getInteger("toDoWorkCount");
                    // Posts only when no count is set yet or the count changed. With a stored 3, a
                    // reply of 3 posts nothing and a reply of 5 posts 5, so observers are not
                    // woken for repeats.
                    if(todoCountLiveData.getValue() == null || newCount != todoCountLiveData.getValue()){
                        todoCountLiveData.postValue(countJson.getInteger("toDoWorkCount"));
                    }
                }
            });
        }else{
            todoCountLiveData.postValue(0);
        }

    }

    /**
     * 获取党员生日
     * */
    public void checkDjBirth(Activity activity,String jobnumber){
        // The job number is appended unencoded as the textfield5 query parameter.
        String birthUrl = "https://api.portal.example/env-101/por-2/oa/oa_prd_route/api/zjmi/partymembers/checkday?apikey=YOUR_OA_API_KEY&textfield5="+jobnumber;
        Log.d("wczd---->","checkDjBirth url="+birthUrl);
        OkhttpUtils.doGet(birthUrl, new BaseCallBack(activity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String birthStr = response.body().string();
                DjBirth birthObject = JSON.parseObject(birthStr,DjBirth.class);
                Log.d("wczd---->","DjBirthdata="+birthStr);
                djBirthMutableLiveData.postValue(birthObject);
            }
        });
    }

    public void insertPartyRecord(Activity activity,String jobnumber){
        // Uses the same parameter as checkDjBirth plus a client value.
        String url = "https://api.portal.example/env-101/por-2/oa/oa_prd_route/api/zjmi/partymembers/record?apikey=YOUR_OA_API_KEY&textfield5="+jobnumber+"&client=andriod";
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body to the end and closes it; the content is discarded.
                response.body().string();
            }
        });

    }

    public void checkVersion(Activity activity) {
        JSONObject versionRequest = new JSONObject();
        // Sends the installed version; the parsed VersionInfo is posted as is for the observer to
        // act on.
        versionRequest.put("version", Utils.getAppVersion(activity));
        String versionUrl = OkhttpUtils.getUrl("/apkversion_route/apk/updateAPKVersion", versionRequest);
        Log.d("wczd---->", "version url=" + versionUrl);
        OkhttpUtils.doGet(versionUrl, new BaseCallBack(activity) {

            @Override
            public void handleData(String data) {
                VersionInfo version = JSON.parseObject(data, VersionInfo.class);
                Log.d("wczd---->", "versiondata=" + data);
                versionInfoMutableLiveData.postValue(version);
            }
        });

    }

    public void updateApk(Activity activity, String apkUrl) {
        // Checks six app-store packages in a fixed order and opens the app detail page in the
        // first one installed; the package is downloaded from apkUrl only when none is installed.
        if(AppUpdateUtils.isAppInstalled(activity,"com.huawei.appmarket")){
            AppUpdateUtils.launchAppDetail(activity, "com.huawei.appmarket");
        }else if(AppUpdateUtils.isAppInstalled(activity, "com.xiaomi.market")){
            AppUpdateUtils.launchAppDetail(activity, "com.xiaomi.market");
        }else if(AppUpdateUtils.isAppInstalled(activity, "com.oppo.market")){
            AppUpdateUtils.launchAppDetail(activity, "com.oppo.market");
        }else if(AppUpdateUtils.isAppInstalled(activity, "com.bbk.appstore")){
            AppUpdateUtils.launchAppDetail(activity, "com.bbk.appstore");
        }else if(AppUpdateUtils.isAppInstalled(activity, "com.heytap.market")){
            AppUpdateUtils.launchAppDetail(activity, "com.heytap.market");
            }else if(AppUpdateUtils.isAppInstalled(activity, "com.tencent.android.qqdownloader")) {
            AppUpdateUtils.launchAppDetail(activity, "com.tencent.android.qqdownloader");
        } else {
            downloadApk(activity,apkUrl);
        }
    }

    public void downloadApk(Activity activity, String apkUrl) {
        // The dialog is shown before the download starts, on a 0 to 100 scale that the
        // onDownloading progress values are written to.
        initPorgressDialog(activity);
        String fileDir = DownloadUtils.getFilePath(activity);
        Log.d("wczd---->", "fileDir:" + fileDir);
        DownloadUtils.download(apkUrl, fileDir, "wczd.apk", new DownloadUtils.onDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadSuccess() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The path is built by plain concatenation, so it names the downloaded file only
                // if getFilePath returns a directory ending in a separator.
                String apkPath = fileDir + "wczd.apk";
                installApk(activity, apkPath);
            }

            @Override
            public void onDownloadFailed() {
                // Only dismisses the dialog; no message is shown and nothing is retried.
                progressDialog.dismiss();
            }
        });
    }

    private void initPorgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // Back cannot cancel the dialog, so it stays until a download listener callback dismisses
        // it.
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
    }


    private void installApk(Activity activity, String apkPath) {
        /*Android O 及以上需要安装未知来源应用的权限*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                Log.d("测试","8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                AppUtils.installApk(activity, apkPath);
            } else {
                // The settings screen is opened for this package only. The activity must be a
                // BaseActivity because of the cast, and 103 is passed as the request code.
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Posted to the UI thread so the prompt runs there, whichever thread calls
                // installApk.
                activity. runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) activity).startAppSetting("安装应用需要打开安装未知来源应用权限，请去设置中开启权限", intent, 103);
                    }
                });
            }
        } else {
            AppUtils.installApk(activity, apkPath);
        }
    }

    /**
     * 扫一扫后的内容进行处理
     */
    public void handleScanResult(Activity context, Intent intent) {
        // A null intent is ignored; the codedContent extra is trimmed before it is matched.
        if (intent != null) {
            //扫描结果中带的数据
            String message = intent.getStringExtra("codedContent").trim();
            if (message.startsWith("http:") || message.startsWith("https:")) {
                // Links carrying both tokenKey and qrcode_type are sent to the qrcodeAuth endpoint
                // and need a logged-in user. Other http or https links are opened through a VIEW
                // intent, and non-link text goes to ScanResultActivity.
                if (message.contains("tokenKey") && message.contains("qrcode_type")) {
                    UserInfo userInfo = getUserInfoLiveData().getValue();
                    if (userInfo == null) {
                        Toast toast = Toast.makeText(context, "请先登录app", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Example: ...?tokenKey=abc&qrcode_type=2 splits into abc and 2, giving id
                        // abc and type 2. With the reverse order,
                        // ...?qrcode_type=2&tokenKey=abc&t=1, msgs has one element: the id is cut
                        // at the first & to give abc, and the type is read after qrcode_type= up
                        // to the next &, giving 2.
                        String[] msgs = message.split("tokenKey=")[1].split("&qrcode_type=");
                        String qrcodeId = msgs[0].split("&")[0];
                        String qrcodeType = msgs.length > 1 ? msgs[1] : message.split("qrcode_type=", 2)[1].split("&")[0];
                        JSONObject qrcodeRequest = new JSONObject();
                        // The user's access and refresh tokens and login id are sent together with
                        // the code id and type.
                        qrcodeRequest.put("access_token", userInfo.getAccessToken());
                        qrcodeRequest.put("refresh_token", userInfo.getRefreshToken());
                        qrcodeRequest.put("loginid", userInfo.getLoginId());
                        qrcodeRequest.put("qrcode_id", qrcodeId);
                        qrcodeRequest.put("qrcode_type", qrcodeType);
                        String qrcodeUrl = OkhttpUtils.getUrl("/paila_route/paila/qrcodeAuth", qrcodeRequest);
                        Log.d("wczd---->", "扫码："+qrcodeType);
                        OkhttpUtils.doGet(qrcodeUrl, new BaseCallBack(context) {
                            @Override
                            public void handleData(String data) {
                                // Only a success Toast is shown here, posted to the UI thread.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(context, "扫码成功。", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();

                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Hands the link to whichever app handles VIEW for it.
                    Intent openIntent = new Intent();
                    openIntent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(message);
                    openIntent.setData(content_url);
                    context.startActivity(openIntent);
                }
            } else {
                Intent resultActivity = new Intent(context, ScanResultActivity.class);
                resultActivity.putExtra("scan_result", message);
                context.startActivity(resultActivity);
            }
        }
    }


}
