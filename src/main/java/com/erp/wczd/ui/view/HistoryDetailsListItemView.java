/*
 * Row for one quality-history detail record, built from historydetails_item_view. setItemView
 * places six strings into six TextViews and replaces any missing value with a placeholder string
 * resource.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.historydetails_item_view)
public class HistoryDetailsListItemView extends RelativeLayout {

	@ViewById
	protected TextView quahistorydetails_htdhtv;
	@ViewById
	protected TextView quahistorydetails_ssstv;
	@ViewById
	protected TextView quahistorydetails_blfktv;
	@ViewById
	protected TextView quahistorydetails_cpxhtv;
	@ViewById
	protected TextView quahistorydetails_blstv;
	@ViewById
	protected TextView quahistorydetails_fknrtv;

	public HistoryDetailsListItemView(Context context) {
		super(context);
	}

	/**
	 * Parameter and field names do not share suffixes: ps_XLH fills cpxhtv, ps_SJH fills htdhtv,
	 * ps_SSSMC fills ssstv, ps_GKSJ fills blstv, bs_WTLXMC fills blfktv and ps_WTDMS fills fknrtv.
	 */
	public void setItemView(String ps_XLH, String ps_SJH, String ps_SSSMC,
			String ps_GKSJ, String bs_WTLXMC, String ps_WTDMS) {
		// A value counts as missing when it is null, empty, or exactly "nul". For example, ps_XLH
		// = "nul" shows the common_null text instead of those three letters. Each branch sets the
		// text, so a reused row never keeps old content.
		if (ps_XLH != null && !ps_XLH.equals("") && !ps_XLH.equals("nul")) {
			quahistorydetails_cpxhtv.setText(ps_XLH);
		} else {
			quahistorydetails_cpxhtv.setText(getResources().getString(
					R.string.common_null));
		}

		if (ps_SJH != null && !ps_SJH.equals("") && !ps_SJH.equals("nul")) {
			quahistorydetails_htdhtv.setText(ps_SJH);
		} else {
			quahistorydetails_htdhtv.setText(getResources().getString(
					R.string.common_null));
		}

		if (ps_SSSMC != null && !ps_SSSMC.equals("") && !ps_SSSMC.equals("nul")) {
			quahistorydetails_ssstv.setText(ps_SSSMC);
		} else {
			quahistorydetails_ssstv.setText(getResources().getString(
					R.string.common_null));
		}
		
		if (ps_GKSJ != null && !ps_GKSJ.equals("") && !ps_GKSJ.equals("nul")) {
			quahistorydetails_blstv.setText(ps_GKSJ);
		} else {
			quahistorydetails_blstv.setText(getResources().getString(
					R.string.common_null));
		}

		if (bs_WTLXMC != null && !bs_WTLXMC.equals("")
				&& !bs_WTLXMC.equals("nul")) {
			quahistorydetails_blfktv.setText(bs_WTLXMC);
		} else {
			quahistorydetails_blfktv.setText(getResources().getString(
					R.string.common_null));
		}
		
		// Only this last field falls back to common_wu; the other five fall back to common_null.
		if (ps_WTDMS != null && !ps_WTDMS.equals("")
				&& !ps_WTDMS.equals("nul")) {
			quahistorydetails_fknrtv.setText(ps_WTDMS);
		} else {
			quahistorydetails_fknrtv.setText(getResources().getString(
					R.string.common_wu));
		}

	}

}
