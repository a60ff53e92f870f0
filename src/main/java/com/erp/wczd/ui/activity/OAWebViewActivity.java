package com.erp.wczd.ui.activity;

import com.erp.wczd.R;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity;

import org.androidannotations.annotations.EActivity;

/**
 * 网页(extras: title, url)
 */
@EActivity(R.layout.activity_basewebview)
public class OAWebViewActivity extends BaseWebviewActivity {
}
