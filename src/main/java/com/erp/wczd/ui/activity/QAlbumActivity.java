/*
 * Shows a grid of every image from every album bucket and lets the user pick up to 8. The
 * selection is kept in Bimp.tempSelectBitmap rather than in this activity, and the grid adapter
 * receives that same list. Each toggle adds or removes an item, then updates the "完成(n/8)" label
 * and the enabled look of the buttons through updateOkButton. Cancel empties the selection before
 * going to FeedbackQualityActivity_, OK goes there and keeps it, back goes to QImageFileActivity_,
 * and preview goes to QGalleryActivity_. A receiver registered in afterInject and unregistered in
 * onDestroy redraws the grid on each "data.broadcast.action" broadcast.
 */
package com.erp.wczd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.erp.wczd.R;
import com.erp.wczd.model.ImageBucketModel;
import com.erp.wczd.model.ImageItemModel;
import com.erp.wczd.ui.adapter.AlbumGridViewAdapter;
import com.erp.wczd.utils.PhotoUtils.AlbumHelper;
import com.erp.wczd.utils.PhotoUtils.Bimp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_album)
public class QAlbumActivity extends BaseActivity {

	@ViewById
	protected Button album_preview;
	@ViewById
	protected Button album_back;
	@ViewById
	protected Button album_cancel;
	@ViewById
	protected Button album_ok_button;
	@ViewById
	protected GridView album_grid;
	@ViewById
	protected TextView warm_no_photo;
	protected static Bitmap bitmap;
	protected ArrayList<ImageItemModel> dataList;
	protected AlbumGridViewAdapter gridImageAdapter;

	protected AlbumHelper helper;
	protected Intent intent;
	/**
	 * The buckets from AlbumHelper; dataList holds their images flattened in bucket order.
	 */
	public static List<ImageBucketModel> contentList;
	protected Context mContext;

	@Override
	@AfterInject
	public void afterInject() {
		mContext = this;
		intent = getIntent();
		// Registering here pairs with unregisterReceiver in onDestroy, so the receiver lives
		// exactly as long as the activity.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);
	}

	@AfterViews
	public void afterViews() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItemModel>();
		// Example: buckets of 3 and 5 images give 8 grid cells, and position 3 is the first image
		// of the second bucket.
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
		}
		// The adapter is given the shared selection list so it can show items that are already
		// selected.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		album_grid.setAdapter(gridImageAdapter);
		album_grid.setEmptyView(warm_no_photo);
		// Shows the count out of 8; for example, 3 selected gives "完成(3/8)".
		album_ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + "/8)");
		initListener();
		updateOkButton();

	}

	@Click
	public void album_cancel() {
		// Cancel throws away every selection before leaving, while album_ok_button keeps them.
		Bimp.tempSelectBitmap.clear();
		QAlbumActivity.this.finish();
		openDefaultActivityNotClose(FeedbackQualityActivity_.class);
	}

	@Click
	public void album_back() {
		QAlbumActivity.this.finish();
		openDefaultActivityNotClose(QImageFileActivity_.class);

	}

	@Click
	public void album_preview() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			// Opens the gallery only when at least one image is selected, passing "1" as the
			// "position" extra.
			intent.putExtra("position", "1");
			intent.setClass(mContext, QGalleryActivity_.class);
			startActivity(intent);
			QAlbumActivity.this.finish();
		}

	}

	@Click
	public void album_ok_button() {
		QAlbumActivity.this.finish();
		openDefaultActivityNotClose(FeedbackQualityActivity_.class);
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws the grid from the current data, so changes to the shared selection show up.
			gridImageAdapter.notifyDataSetChanged();
		}

	};

	public void initListener() {

		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked,
					Button chooseBt) {
				// 已选满 8 张时不再添加
				if (Bimp.tempSelectBitmap.size() >= 8) {
					// Once 8 are selected, every tap leaves the toggle unchecked. If the tapped
					// image was one of the 8, removeOneData takes it out; if not, nothing is
					// removed and the limit message appears.
					toggleButton.setChecked(false);
					chooseBt.setVisibility(View.GONE);
					if (!removeOneData(dataList.get(position))) {
						Toast.makeText(mContext, R.string.over_choose_num, 1000).show();
					}
					return;
				}

				// A checked toggle adds the image and an unchecked one removes it; both update the
				// count label.
				if (isChecked) {
					chooseBt.setVisibility(View.VISIBLE);
					Bimp.tempSelectBitmap.add(dataList.get(position));
					album_ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + "/8)");
				} else {
					Bimp.tempSelectBitmap.remove(dataList.get(position));
					chooseBt.setVisibility(View.GONE);
					album_ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + "/8)");
				}
				updateOkButton();
			}

		});
	}

	/**
	 * 从已选列表中移除一项
	 * 
	 * @param imageItem
	 * @return 已选列表中有该项并已移除时为 true
	 */
	public boolean removeOneData(ImageItemModel imageItem) {
		// The label is also refreshed here, so the count stays correct when an image is removed
		// through the full-selection branch.
		boolean isSuccess = false;
		if (Bimp.tempSelectBitmap.contains(imageItem)) {
			Bimp.tempSelectBitmap.remove(imageItem);
			album_ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + "/8)");
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * With at least one image selected, preview and OK are clickable, pressed and white. With
	 * none, they are unclickable and greyed out, so the user can't preview or confirm an empty
	 * selection.
	 */
	public void updateOkButton() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			album_ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + "/8)");
			album_preview.setPressed(true);
			album_ok_button.setPressed(true);
			album_preview.setClickable(true);
			album_ok_button.setClickable(true);
			album_ok_button.setTextColor(Color.WHITE);
			album_preview.setTextColor(Color.WHITE);
		} else {
			album_ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + "/8)");
			album_preview.setPressed(false);
			album_preview.setClickable(false);
			album_ok_button.setPressed(false);
			album_ok_button.setClickable(false);
			album_ok_button.setTextColor(Color.parseColor("#E1E0DE"));
			album_preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super.onKeyDown, so none of the superclass
		// key handling runs from here.
		return false;
	}

	@Override
	protected void onRestart() {
		// Button state is worked out again from Bimp.tempSelectBitmap each time the activity
		// restarts.
		updateOkButton();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in afterInject.
		unregisterReceiver(broadcastReceiver);
	}

}
