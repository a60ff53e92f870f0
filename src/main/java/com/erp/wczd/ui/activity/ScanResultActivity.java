package com.erp.wczd.ui.activity;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import com.erp.wczd.R;

/**
 * 扫描结果(文本)
 */
@EActivity(R.layout.activity_scan_result)
public class ScanResultActivity extends BaseActivity {

	@ViewById
	protected TextView title_tv;
	@ViewById
	protected TextView scan_result_tv;

	@AfterViews
	public void afterViews() {
		title_tv.setText("扫描结果");
		scan_result_tv.setText(getIntent().getStringExtra("scan_result"));
	}

	@Click
	protected void back_btn() {
		finish();
	}
}
