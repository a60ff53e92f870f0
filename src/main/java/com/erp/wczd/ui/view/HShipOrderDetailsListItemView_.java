/*
 * Concrete row class that inflates hshiporderdetails_list_item into itself and fills the eight
 * inherited TextView fields by id. The constructor registers this object with its own notifier.
 * onFinishInflate then inflates once and notifies, which runs onViewChanged to look up the views.
 * Code creating rows should use build, because it constructs the view and calls onFinishInflate,
 * so the fields are set before setItemView is used.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HShipOrderDetailsListItemView_ extends
		HShipOrderDetailsListItemView implements HasViews, OnViewChangedListener {

	/**
	 * Stops a second inflation when onFinishInflate runs again, for example from build and later
	 * from the framework.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * Per-instance notifier, so the listener registered in init_ hears only about this view's
	 * inflation.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public HShipOrderDetailsListItemView_(Context context) {
		super(context);
		init_();
	}

	public static HShipOrderDetailsListItemView build(Context context) {
		HShipOrderDetailsListItemView_ instance = new HShipOrderDetailsListItemView_(
				context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.hshiporderdetails_list_item, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Swaps in this instance's notifier as the static current one just long enough to register
	 * this object as its listener. It then restores the previous notifier, so views built at the
	 * same time keep their own listeners.
	 */
	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: a wrong type only shows up where the result is used.
		return ((T) this.findViewById(id));
	}

	/**
	 * Runs once after inflation. Each field is looked up by id inside this view, so an id missing
	 * from the layout leaves that field null and setItemView then throws.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		hshiporderdetails_item_js = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_js));
		hshiporderdetails_item_xsdd = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_xsdd));
		hshiporderdetails_item_cpdm = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_cpdm));
		hshiporderdetails_item_zydd = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_zydd));
		hshiporderdetails_item_sl = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_sl));
		hshiporderdetails_item_cpmc = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_cpmc));
		hshiporderdetails_item_cpxh = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_cpxh));
		hshiporderdetails_item_dw = ((TextView) hasViews
				.internalFindViewById(R.id.hshiporderdetails_item_dw));
	}

}
