/*
 * AndroidAnnotations subclass that inflates bt_gridview_item into the cell and binds its layout,
 * image and text views. The constructor registers the instance with its own notifier. build, or
 * the framework's onFinishInflate, then inflates the layout once and fires that notifier, which
 * runs onViewChanged to fill the fields. An instance made with the constructor alone keeps null
 * fields until onFinishInflate runs.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BTGridItemView_ extends BTGridItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BTGridItemView_(Context context) {
        super(context);
        init_();
    }

    public static BTGridItemView build(Context context) {
        BTGridItemView_ instance = new BTGridItemView_(context);
        // Views created in code get no onFinishInflate from an XML inflater, so build calls it to
        // trigger inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and binding to a single run even if onFinishInflate is called
        // both by build and by the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.bt_gridview_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this view's own notifier is swapped
        // in for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        business_gridview_item_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.business_gridview_item_layout));
        itemImage = ((ImageView) hasViews.internalFindViewById(R.id.business_gridview_item_pic));
        itemText = ((TextView) hasViews.internalFindViewById(R.id.business_gridview_item_text));
    }

}
