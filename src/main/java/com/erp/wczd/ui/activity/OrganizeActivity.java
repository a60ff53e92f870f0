/*
 * Shows the organisation image screen: once the views are bound it sets the title from about_org
 * and loads a fixed remote image into organize_img, and the back button finishes.
 */
package com.erp.wczd.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_survey)
public class OrganizeActivity extends BaseActivity {

	@ViewById
	protected TextView title_tv;

	@ViewById
	protected ImageView organize_img;

	@AfterViews
	public void afterViews() {
		title_tv.setText(R.string.about_org);
		// ImageLoader fetches the image asynchronously and sets it on the ImageView when ready.
		ImageLoader.getInstance().displayImage("https://mobile.company.example:8443/upload/image/zzjg.jpg", organize_img);
	}

	@Click
	protected void back_btn() {
		finish();
	}
}
