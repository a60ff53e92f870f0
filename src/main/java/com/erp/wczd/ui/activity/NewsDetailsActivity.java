/*
 * Rewrites the launch intent before the web view base class initialises: the NewModel's page
 * address becomes the "url" extra.
 */
package com.erp.wczd.ui.activity;

import android.content.Intent;

import com.erp.wczd.R;
import com.erp.wczd.model.NewModel;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity;

import org.androidannotations.annotations.EActivity;

/**
 * 新闻详情(旧)：extras newModle(NewModel)、title，显示新闻页面地址
 */
@EActivity(R.layout.activity_basewebview)
public class NewsDetailsActivity extends BaseWebviewActivity {

	@Override
	protected void init() {
		Intent intent = getIntent();
		NewModel model = (NewModel) intent.getSerializableExtra("newModle");
		if (model != null) {
			intent.putExtra("url", model.getPageUrl());
		}
		// Called after the extra is set, so whatever it reads from the intent already sees that
		// url; with no model, any existing url extra is left as is.
		super.init();
	}
}
