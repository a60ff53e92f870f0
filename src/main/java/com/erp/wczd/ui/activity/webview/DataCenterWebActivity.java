package com.erp.wczd.ui.activity.webview;

import com.erp.wczd.R;

import org.androidannotations.annotations.EActivity;

/**
 * 数据中心/鹰眼系统网页(extra: url)
 */
@EActivity(R.layout.activity_basewebview)
public class DataCenterWebActivity extends BaseWebviewActivity {
}
