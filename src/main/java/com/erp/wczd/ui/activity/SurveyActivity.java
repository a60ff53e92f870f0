/*
 * Shows an introduction screen: afterViews sets the title from a string resource and loads one
 * remote image into organize_img through the shared ImageLoader, and the back button finishes the
 * activity.
 */
package com.erp.wczd.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_survey)
public class SurveyActivity extends BaseActivity {
	
	@ViewById
	protected TextView title_tv;
	
	@ViewById
	protected ImageView organize_img;
	
	/**
	 * Empty hook; nothing needs to run after injection.
	 */
	@AfterInject
	public void afterInject(){
	}
	
	@AfterViews
	public void afterViews(){
		title_tv.setText(R.string.about_indro);
		
		ImageLoader.getInstance().displayImage("https://mobile.company.example:8443/upload/image/jtgk.jpg", organize_img);
	}
	
	@Click
	protected void back_btn(){
		finish();
	}
}
