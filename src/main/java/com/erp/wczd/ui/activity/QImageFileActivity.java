/*
 * Lists image buckets from AlbumHelper as "name(count)" rows, so a bucket X holding 12 images
 * shows as X(12). Tapping a row opens the album grid and back returns to the feedback screen, and
 * both close this screen.
 */
package com.erp.wczd.ui.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.erp.wczd.R;
import com.erp.wczd.model.ImageBucketModel;
import com.erp.wczd.utils.PhotoUtils.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 相册目录列表
 */
@EActivity(R.layout.activity_image_file)
public class QImageFileActivity extends BaseActivity {

	@ViewById
	protected ListView file_listview;

	@AfterViews
	public void afterViews() {
		// The helper is initialised with the application context before the bucket query.
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		List<String> names = new ArrayList<String>();
		for (ImageBucketModel bucket : helper.getImagesBucketList(false)) {
			names.add(bucket.bucketName + "(" + bucket.count + ")");
		}
		file_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * position is ignored, so every row opens the same album screen.
	 */
	@ItemClick(R.id.file_listview)
	public void fileItemClicked(int position) {
		openDefaultActivityNotClose(QAlbumActivity_.class);
		finish();
	}

	@Click
	protected void back_btn() {
		openDefaultActivityNotClose(FeedbackQualityActivity_.class);
		finish();
	}
}
