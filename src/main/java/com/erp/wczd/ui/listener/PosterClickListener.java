/*
 * Handles a click on one poster page of an auto-scrolling pager by opening a poster detail screen
 * for the entry at this listener's position. The static success flag and the two static lists are
 * shared by every instance and must be filled by other code before a click has any effect. The
 * instance flag picks which list is read. Either path stops the pager's auto-scroll, puts the
 * model and a "flag" string into a Bundle, and opens PosterImageActivity_ through the pager's
 * context, which must be a BaseActivity.
 */
package com.erp.wczd.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.ccw.abase.view.AutoScrollViewPager;
import com.erp.wczd.model.ImgList;
import com.erp.wczd.model.PosterImageModel;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.PosterImageActivity_;
import com.erp.wczd.utils.StringUtils;

import java.util.List;

public class PosterClickListener implements View.OnClickListener {

	/**
	 * 是否可以点击，每一组数据没有加载完毕之前，不可点击打开详情
	 */
	public static boolean success = false;

	/**
	 * 0 reads list and takes the enterDetailActivity path; any other value reads list1 and takes
	 * enterDetailActivity1.
	 */
	private int Imgflag = 0;

	public static List<PosterImageModel> list;

	public static List<ImgList> list1;

	private int size;

	private int position;

	private AutoScrollViewPager mPosterPager;


	public PosterClickListener(int size, int position, AutoScrollViewPager mPosterPager, int flag) {
		this.size = size;
		this.position = position;
		this.mPosterPager = mPosterPager;
		this.Imgflag = flag;
	}

	@Override
	public void onClick(View v) {
		// A negative position is ignored. A position past the end of the chosen list throws from
		// get.
		if (success && position >= 0) {
			if (Imgflag == 0) {
				enterDetailActivity(list.get(position));
			} else {
				enterDetailActivity1(list1.get(position));
			}
		}
	}
	// 打开链接
	private void enterDetailActivity1(ImgList model) {
		// A blank link leaves the click with no effect, and the pager keeps scrolling.
		if (!StringUtils.isBlank(model.getImgLink())) {
			mPosterPager.stopAutoScroll();
			Bundle bundle = new Bundle();
			bundle.putSerializable("ImgList", model);
			bundle.putString("flag", "1");
			Class<?> detailClass = PosterImageActivity_.class;
			((BaseActivity) this.mPosterPager.getContext())
					.openDefaultActivityNotClose(detailClass, bundle);
		}
	}

	/**
	 * 打开详情,请修改你想要打开的activity
	 * 
	 * @param model
	 */
	public void enterDetailActivity(PosterImageModel model) {
		if (!StringUtils.isBlank(model.getUrl())) {
			mPosterPager.stopAutoScroll();
			Bundle bundle = new Bundle();
			// The "0" here pairs with the "posterimageModel" key, just as "1" pairs with "ImgList"
			// in enterDetailActivity1.
			bundle.putString("flag", "0");
			bundle.putSerializable("posterimageModel", model);
			Class<?> detailClass = PosterImageActivity_.class;
			((BaseActivity) this.mPosterPager.getContext())
					.openDefaultActivityNotClose(detailClass, bundle);
		}
	}

}
