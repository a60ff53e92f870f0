/*
 * Feeds an endlessly cycling poster carousel: getCount reports Integer.MAX_VALUE, and each page
 * position is folded onto the URL list by modulo. appendList must be called first to supply the
 * URLs, the AutoScrollViewPager, the activity and a flag. instantiateItem then creates one
 * ImageView per page, loads its URL through ABitmap with a placeholder, and attaches a
 * PosterClickListener given the list size, the wrapped index, the pager and the flag.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ccw.abase.core.ABitmap;
import com.ccw.abase.kit.ResKit;
import com.ccw.abase.view.AutoScrollViewPager;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.listener.PosterClickListener;
import com.erp.wczd.utils.StringUtils;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * 类 名 : PosterPagerAdapter.java
 * 描 述 : 海报点击适配器
 */
@EBean
public class PosterPagerAdapter extends PagerAdapter {
	private List<String> mposterImage;
	private AutoScrollViewPager mPosterPager;
	private BaseActivity activity;
	@RootContext
	Context context;
	// 添加自定义的公共资源存储类
	private ResKit resKit = new ResKit();
	private int flag = 0;

	@Override
	public int getCount() {
		// The page count is effectively unbounded, so the pager can keep scrolling forward while
		// the posters repeat.
		return Integer.MAX_VALUE;
	}

	public void appendList(List<String> posterImage,
			AutoScrollViewPager home_poster_paper, BaseActivity activity,
			int flag) {
		mposterImage = posterImage;
		mPosterPager = home_poster_paper;
		this.activity = activity;
		// The flag is only passed on to each PosterClickListener.
		this.flag = flag;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ABitmap aBitmap = new ABitmap();
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		// 设置图片加载前显示的默认图片
		aBitmap.configDefaultImage(resKit.getResId("bj_1", "drawable"),
				resKit.getResId("bj_1", "drawable"));
		// With no posters, a bare placeholder view is added with no click listener, which also
		// avoids a modulo by zero below.
		if (mposterImage.isEmpty()) {
			((ViewPager) container).addView(imageView);
			return imageView;
		}
		// For example, with 3 posters, page 7 maps to 7 % 3 = 1 and shows the second URL.
		aBitmap.display(imageView,
				mposterImage.get(position % mposterImage.size()));
		((ViewPager) container).addView(imageView);
		// Each time a page that maps to the first poster has a non-blank URL, the scroll interval
		// is set to 6000 ms and the activity's progress dialog is dismissed.
		if (!StringUtils.isBlank(mposterImage.get(position
				% mposterImage.size()))
				&& position % mposterImage.size() == 0) {
			mPosterPager.setInterval(6000L);
			activity.dismissProgressDialog();
		}
		imageView.setOnClickListener(new PosterClickListener(mposterImage
				.size(), position % mposterImage.size(), mPosterPager, flag));
		return imageView;
	}

	/**
	 * Removes the same ImageView that instantiateItem returned as the page key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
