/*
 * Expanded child row of a problem list that renders a reason and a solution as HTML in two
 * WebViews.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_child_problem)
public class ProblemChildView extends LinearLayout {

	@ViewById
	protected WebView listchild_reason;
	@ViewById
	protected WebView listchild_solution;

	public ProblemChildView(Context context) {
		super(context);
	}

	/**
	 * Both strings are loaded as text/html with UTF-8 and a fixed base URL. Relative links and
	 * image paths inside the HTML therefore resolve against that host instead of the app.
	 */
	public void setItemView(String reasonstr, String solutionstr) {
		listchild_reason.getSettings().setDefaultTextEncodingName("UTF -8");
		listchild_reason.loadDataWithBaseURL("http://mobile.portal.example:8080", reasonstr, "text/html", "utf-8", null);
		listchild_solution.getSettings().setDefaultTextEncodingName("UTF -8");
		listchild_solution.loadDataWithBaseURL("http://mobile.portal.example:8080", solutionstr, "text/html", "utf-8", null);
	}

}
