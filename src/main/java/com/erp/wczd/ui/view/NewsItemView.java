/*
 * Fills one news list row. AndroidAnnotations binds the title, date, summary and image views from
 * list_item_news, and setItemView writes one item's values into them.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻列表项：标题、日期、摘要、图片(有图时显示)
 */
@EViewGroup(R.layout.list_item_news)
public class NewsItemView extends RelativeLayout {

	@ViewById(R.id.item_news_title)
	protected TextView itemTitle;
	@ViewById(R.id.item_news_date)
	protected TextView itemDate;
	@ViewById(R.id.item_news_summary)
	protected TextView itemSummary;
	@ViewById(R.id.item_news_img)
	protected ImageView itemImg;

	public NewsItemView(Context context) {
		super(context);
	}

	/**
	 * The four view fields stay null until the layout is inflated and bound, so call this only on
	 * an instance that has been through onFinishInflate, such as one from NewsItemView_.build.
	 */
	public void setItemView(String title, String addDate, String summary, String img, boolean isImg) {
		itemTitle.setText(title);
		itemDate.setText(addDate);
		itemSummary.setText(summary);
		if (isImg) {
			itemImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(img, itemImg);
		} else {
			// The GONE branch starts no image load. Whatever image a reused row held stays in the
			// view, only hidden.
			itemImg.setVisibility(View.GONE);
		}
	}
}
