/*
 * Subclass of NewGoodsItemView that inflates list_item_newgoods and binds its title, salary,
 * address and time labels. The constructor registers the view with its own notifier. build, or the
 * framework's onFinishInflate, inflates the layout once and fires the notifier, which runs
 * onViewChanged so setItemView has views to write to.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewGoodsItemView_ extends NewGoodsItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public static NewGoodsItemView build(Context context) {
        NewGoodsItemView_ instance = new NewGoodsItemView_(context);
        // Instances made in code get no onFinishInflate from an inflater, so build calls it to
        // inflate and bind the four labels.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and binding to a single run even when onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_newgoods, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listener registration targets the current static notifier, so this view's notifier is
        // swapped in only for that call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, which are the views inflated from list_item_newgoods.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemTitle = ((TextView) hasViews.internalFindViewById(R.id.item_newgoods_title));
        itemSalary = ((TextView) hasViews.internalFindViewById(R.id.item_newgoods_salary));
        itemAddr = ((TextView) hasViews.internalFindViewById(R.id.item_newgoods_addr));
        itemTime = ((TextView) hasViews.internalFindViewById(R.id.item_newgoods_time));
    }

}
