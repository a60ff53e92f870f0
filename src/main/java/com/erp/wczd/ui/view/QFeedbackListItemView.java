/*
 * Feedback list row, built from qfeedback_list_item, that shows a single line of content.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.qfeedback_list_item)
public class QFeedbackListItemView extends LinearLayout {

	@ViewById
	protected TextView qfeedback_item_content;

	public QFeedbackListItemView(Context context) {
		super(context);
	}

	/**
	 * Overwrites the text each time, so a reused row shows only the latest item.
	 */
	public void setItemView(String item) {
		qfeedback_item_content.setText(item);
	}
}
