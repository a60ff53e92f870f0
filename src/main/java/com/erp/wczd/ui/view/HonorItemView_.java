/*
 * Subclass of HonorItemView that inflates list_item_honor and binds the date and introduction
 * labels. The constructor registers the view with its own notifier. build, or the framework's
 * onFinishInflate, inflates the layout once and fires the notifier, which runs onViewChanged to
 * fill both fields.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HonorItemView_ extends HonorItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HonorItemView_(Context context) {
        super(context);
        init_();
    }

    public static HonorItemView build(Context context) {
        HonorItemView_ instance = new HonorItemView_(context);
        // Code-created views get no onFinishInflate from an inflater, so build triggers inflation
        // and binding itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so repeated onFinishInflate calls neither inflate the row layout twice nor rebind
        // its labels.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_honor, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration attaches to the current static notifier, so this view's notifier is swapped
        // in for it and the previous one is put back.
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
        itemDate = ((TextView) hasViews.internalFindViewById(R.id.item_honor_date));
        itemIntroduction = ((TextView) hasViews.internalFindViewById(R.id.item_honor_introduction));
    }

}
