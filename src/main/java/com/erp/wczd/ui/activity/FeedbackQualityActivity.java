/*
 * Quality-feedback screen showing the selected pictures held in the shared Bimp.tempSelectBitmap
 * list in a grid; the cell just past them opens the album.
 */
package com.erp.wczd.ui.activity;

import android.widget.GridView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.FBGridAdapter;
import com.erp.wczd.utils.PhotoUtils.Bimp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 质量反馈：已选图片，点最后一格添加图片
 */
@EActivity(R.layout.activity_feedback_quality)
public class FeedbackQualityActivity extends BaseActivity {

	@ViewById
	protected TextView title_tv;
	@ViewById
	protected GridView fb_gridview;

	private FBGridAdapter adapter;

	@AfterViews
	public void afterViews() {
		title_tv.setText("质量反馈");
		adapter = new FBGridAdapter(this);
		adapter.update();
		fb_gridview.setAdapter(adapter);
	}

	@ItemClick(R.id.fb_gridview)
	public void fbGridViewItemClicked(int position) {
		// Positions 0 to size-1 are pictures; for example with 3 selected, position 3 opens the
		// album and closes this screen, while other taps do nothing.
		if (position == Bimp.tempSelectBitmap.size()) {
			openDefaultActivityNotClose(QAlbumActivity_.class);
			finish();
		}
	}

	@Click
	protected void back_btn() {
		// The selection is static and shared, so it is cleared on leaving or it would reappear
		// next time.
		Bimp.tempSelectBitmap.clear();
		finish();
	}
}
