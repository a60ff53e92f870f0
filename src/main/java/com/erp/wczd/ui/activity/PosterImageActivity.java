/*
 * afterViews fills link and the image address from one of two serialized models, and poster_img()
 * later reads link, so a tap does nothing until afterViews has set a non-empty one.
 */
package com.erp.wczd.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.erp.wczd.R;
import com.erp.wczd.model.ImgList;
import com.erp.wczd.model.PosterImageModel;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 轮播图大图：flag "0" posterimageModel，flag "1" ImgList；点击图片打开链接
 */
@EActivity(R.layout.activity_poster_image)
public class PosterImageActivity extends BaseActivity {

	@ViewById
	protected ImageView poster_img;

	private String link;

	@AfterViews
	public void afterViews() {
		Bundle bundle = getIntent().getExtras();
		String image = null;
		// Any other flag, or no extras at all, leaves both image and link null, so the image view
		// gets a null address.
		if (bundle != null && "0".equals(bundle.getString("flag"))) {
			PosterImageModel model = (PosterImageModel) bundle.getSerializable("posterimageModel");
			image = model.getPath();
			link = model.getUrl();
		} else if (bundle != null && "1".equals(bundle.getString("flag"))) {
			ImgList model = (ImgList) bundle.getSerializable("ImgList");
			image = model.getImgUrl();
			link = model.getImgLink();
		}
		ImageLoader.getInstance().displayImage(image, poster_img);
	}

	@Click
	protected void poster_img() {
		// A null or empty link makes the tap a no-op.
		if (link != null && link.length() > 0) {
			Bundle bundle = new Bundle();
			bundle.putString("url", link);
			// Passes the link under "url", the same key NewsDetailsActivity sets before handing
			// over to BaseWebviewActivity.
			openDefaultActivityNotClose(BaseWebviewActivity_.class, bundle);
		}
	}

	@Click
	protected void back_btn() {
		finish();
	}
}
