/*
 * Group header of the problem list, built from list_group_problem, that shows one question.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_group_problem)
public class ProblemGroupView extends RelativeLayout {

	@ViewById
	protected TextView listgroup_text;

	public ProblemGroupView(Context context) {
		super(context);
	}

	/**
	 * The question is set as plain text; unlike the child rows, it is not rendered as HTML.
	 */
	public void setItemView(String question) {
		listgroup_text.setText(question);
	}
}
