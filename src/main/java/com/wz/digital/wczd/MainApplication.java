package com.wz.digital.wczd;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.services.core.ServiceSettings;
import com.erp.wczd.ProxyApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wz.digital.wczd.activity.webview.base.WebviewCacheHolder;
import com.wz.digital.wczd.util.PrivacyUtils;
import com.wz.digital.wczd.util.SPUtils;

/**
 * Application of the app. Third-party SDKs start only after the user agreed to the privacy
 * statement (at once when agreed earlier, else from the privacy dialog).
 */
public class MainApplication extends ProxyApplication {

    private final Handler recordHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.initialize(this);
        WebviewCacheHolder.init(this);
        if (PrivacyUtils.checkPrivacy(this)) {
            initAllThirdSdk();
        }
    }

    public Handler getRecordHandler() {
        return recordHandler;
    }

    public void setStart(boolean start) {
    }

    /**
     * 初始化第三方SDK（同意隐私协议后）
     */
    public void initAllThirdSdk() {
        // 阿里云推送
        PushServiceFactory.init(this);
        // 高德隐私合规
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // 微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }
}
