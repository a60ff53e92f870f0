/*
 * Screen that shows a titled grid filled by the injected AboutGridViewAdapter; once views are
 * bound it sets the title from a string resource, attaches the adapter and removes the tap
 * highlight.
 */
package com.erp.wczd.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.AboutGridViewAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_descomp)
public class DesCompActivity extends BaseActivity {
	@Bean
	protected AboutGridViewAdapter aboutAdapter;
	@ViewById
	protected GridView about_gridview;
	@ViewById
	TextView home_news_title;

	@AfterViews
	public void afterViews() {
		// The title string is found by resource name through resKit rather than a generated R
		// constant.
		home_news_title.setText(resKit.getResId("home_gridview_about", "string"));
		about_gridview.setAdapter(aboutAdapter);
		// A color of 0 is fully transparent, so tapped cells show no selector highlight.
		about_gridview.setSelector(new ColorDrawable(0));
	}

	@ItemClick(R.id.about_gridview)
	public void gridViewItemClicked(int index) {
		// Only a default branch exists, so a click on any cell changes nothing.
		switch (index) {
		default:
			break;
		}
	}

}
