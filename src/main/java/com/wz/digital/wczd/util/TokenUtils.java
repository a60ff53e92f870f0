/*
 * Loads a URL into a WebView. When a company is set on LiveDataBus, its token is added as a
 * request header; otherwise the URL loads without extra headers.
 */
package com.wz.digital.wczd.util;

import android.util.Log;
import android.webkit.WebView;

import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.model.CompanyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: webview加载时的token处理
 */
public class TokenUtils {

    public static void loadUrlWithToken(WebView webView, String webUrl) {
        CompanyInfo company = LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();
        if (company != null) {
            Log.d("wczd---->", "---添加header token----");
            Log.d("wczd---->", "---url----" + webUrl);
            Map<String, String> header = new HashMap<>();
            header.put("token", company.getToken());
            // The header map applies to this load call only.
            webView.loadUrl(webUrl, header);
        } else {
            webView.loadUrl(webUrl);
        }
    }

}
