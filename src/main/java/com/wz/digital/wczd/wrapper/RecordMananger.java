/*
 * Sends usage-tracking records to the addRecords endpoint as GET requests, through a single
 * eagerly created instance. Each record's query is built from the user and company in LiveDataBus,
 * device details, the current time and a label from the constants below. recordApp alternates
 * between opening an app session and closing it with the id saved from the last response. recordIn
 * hands its returned id to a Handler so the caller can later pass it to recordOut.
 */
package com.wz.digital.wczd.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.OkhttpUtils;
import com.wz.digital.wczd.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordMananger {

    public static final String ARG_RECORD_TYPE = "record_type";

    /**
     * These labels are sent as the recordType parameter.
     */
    public static final String RECORD_START_APP = "启动";
    public static final String RECORD_LOGIN = "登录成功";
    public static final String RECORD_LOGOUT = "退出登录";
    public static final String RECORD_MY = "我的";
    public static final String RECORD_FEEDBACK = "意见反馈";
    public static final String RECORD_SETTINGS = "设置";
    public static final String RECORD_NOTIFICATION = "通知";
    public static final String RECORD_GLOBAL_SEARCH = "全局搜索";
    public static final String RECORD_MENU_CONFIG = "更多应用";
    public static final String RECORD_FINGERPRINT = "指纹解锁";
    public static final String RECORD_QRSCAN = "二维码/条形码扫码";
    public static final String RECORD_EXCHANGE_COMPANY = "组织切换";
    public static final String RECORD_YUANTONG = "元通汽车小程序";

    public static final String RECORD_NEWS_LIST = "新闻列表";
    public static final String RECORD_NEWS_DETAIL = "新闻详情";

    public static final String RECORD_ANNOUNCE_LIST = "公告列表";
    public static final String RECORD_ANNOUNCE_DETAIL = "公告详情";
    public static final String RECORD_ANNOUNCE_SEARCH = "公告搜索";

    public static final String RECORD_CONTACT_LIST = "通讯录列表";
    public static final String RECORD_CONTACT_DETAIL = "通讯录详情";
    public static final String RECORD_CONTACT_SEARCH = "通讯录搜索";
    public static final String RECORD_CONTACT_CALL = "拨打电话";

    /**
     * Has the same label as RECORD_WORK_BENCH, so records sent with either constant are identical.
     */
    public static final String RECORD_PENDINGITEM = "工作台";
    public static final String RECORD_ATTENDANCE = "打卡";
    public static final String RECORD_ATTENDANCEOUTSIDE = "签到";
    public static final String RECORD_ATTENDANCERECORD = "签到记录查看";
    public static final String RECORD_AQGK = "安全管控";
    public static final String RECORD_WORK_BENCH = "工作台";
    public static final String RECORD_XIECHEN = "携程";

    public static final String RECORD_VERSION_LIST = "产品更新说明列表";
    public static final String RECORD_VERSION_DETAIL = "产品更新说明详情";

    private String recordId;
    /**
     * Id of the open app session. Empty or null means the next recordApp call starts a new
     * session.
     */
    private String appRecordId;

    private static RecordMananger instance = new RecordMananger();

    private RecordMananger() {
    }

    public static RecordMananger getInstance() {
        return instance;
    }

    public void record(Activity activity, String recordType) {
        String url = getRecordUrl(activity, recordType, "");
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                super.handleData(data);
            }
        });
    }

    /**
     * When no session is open, this sends a start record; otherwise it sends only the saved id and
     * clears it. In both cases the response's recordId is stored, so a response without one leaves
     * null, and the next call starts a new session.
     */
    public void recordApp(Activity activity) {
        String url;
        if (TextUtils.isEmpty(appRecordId)) {
            url = getRecordUrl(activity, RECORD_START_APP, "");
        } else {
            JSONObject p = new JSONObject();
            p.put("recordId", appRecordId);
            url = OkhttpUtils.getUrl("/appmd_route/records/addRecords", p);
            appRecordId = "";
        }

        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                super.handleData(data);
                JSONObject resp = JSON.parseObject(data);
                appRecordId = resp.getString("recordId");
            }
        });
    }

    /**
     * The returned recordId is delivered to the handler in a fresh Message whose Bundle holds it
     * under "recordId", for the caller to pass to recordOut later.
     */
    public void recordIn(Activity activity, String recordType, String modelUrl, Handler handler) {
        String url = getRecordUrl(activity, recordType, modelUrl);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                super.handleData(data);
                JSONObject resp = JSON.parseObject(data);
                String recordId = resp.getString("recordId");
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("recordId", recordId);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends only the id, unlike getRecordUrl, so no user, device or time fields go with it.
     */
    public void recordOut(Activity activity, String recordId) {
        JSONObject params = new JSONObject();
        params.put("recordId", recordId);

        String url = OkhttpUtils.getUrl("/appmd_route/records/addRecords", params);
        OkhttpUtils.doGet(url, new BaseCallBack(activity) {
            @Override
            public void handleData(String data) {
                super.handleData(data);
            }
        });
    }

    /**
     * Identity fields are added only when a user is posted on the bus, and the company is then
     * read without a null check, so a company must already be posted whenever a user is. The
     * userId sent is the company's newworkcode, not a field of the user.
     */
    private String getRecordUrl(Context context, String recordType, String modelUrl) {
        UserInfo user = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        CompanyInfo company = LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();

        JSONObject params = new JSONObject();
        if (user != null) {
            params.put("userId", company.getNewworkcode());
            params.put("userLoginname", user.getLoginId());
            params.put("userName", user.getUsername());
            params.put("subcompanycode", company.getSubcompanycode());
            params.put("mobileDevice", Utils.getDeviceId(context));
        }
        params.put("mobileType", Build.BRAND + "(" + Build.MODEL + ")");
        params.put("systemType", "android");
        // The modelsUrl parameter is left out entirely when modelUrl is empty, as it is for
        // record().
        if (!TextUtils.isEmpty(modelUrl)) {
            params.put("modelsUrl", modelUrl);
        }
        params.put("clicktime", getFormatTime());
        params.put("appversion", Utils.getAppVersion(context));
        params.put("recordType", recordType);

        return OkhttpUtils.getUrl("/appmd_route/records/addRecords", params);
    }

    /**
     * Builds a new formatter on each call and uses the device's default time zone, giving text
     * such as "2000-01-31 09:05:00".
     */
    private String getFormatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
