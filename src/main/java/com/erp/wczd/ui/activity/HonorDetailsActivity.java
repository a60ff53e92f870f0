/*
 * Shows one honor entry: once views are bound it sets the title, fills the date and introduction
 * from the serialized extra, and the back button closes the screen.
 */
package com.erp.wczd.ui.activity;

import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.HonorModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 团队荣誉详情(extra: honorModel)
 */
@EActivity(R.layout.activity_honor_details)
public class HonorDetailsActivity extends BaseActivity {

	@ViewById
	protected TextView title_tv;
	@ViewById
	protected TextView honor_detail_date;
	@ViewById
	protected TextView honor_detail_introduction;

	@AfterViews
	public void afterViews() {
		title_tv.setText(R.string.about_honor);
		HonorModel honorModel = (HonorModel) getIntent().getSerializableExtra("honorModel");
		// Without the extra, the two detail views keep their layout text.
		if (honorModel != null) {
			honor_detail_date.setText(honorModel.getHonor_date());
			honor_detail_introduction.setText(honorModel.getIntroduction());
		}
	}

	/**
	 * Bound by method name to the back_btn view.
	 */
	@Click
	protected void back_btn() {
		finish();
	}
}
