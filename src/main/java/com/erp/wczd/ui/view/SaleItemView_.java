/*
 * Subclass of SaleItemView that inflates list_item_sale into itself and binds three fields. The
 * constructor registers the view as a listener on its own notifier. build calls onFinishInflate,
 * which inflates the layout once and notifies. onViewChanged then assigns itemImage, itemTitle and
 * itemTime from their ids. Rows made without build have null fields until onFinishInflate runs.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleItemView_ extends SaleItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SaleItemView_(Context context) {
        super(context);
        init_();
    }

    public static SaleItemView build(Context context) {
        SaleItemView_ instance = new SaleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first onFinishInflate adds the layout's children and binds the fields.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_sale, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swap in, register, swap back, so the listener ends up on this instance's notifier alone.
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
        // itemImage is bound from item_sale_leftimage, which does not match the field name.
        itemImage = ((ImageView) hasViews.internalFindViewById(R.id.item_sale_leftimage));
        itemTitle = ((TextView) hasViews.internalFindViewById(R.id.item_sale_title));
        itemTime = ((TextView) hasViews.internalFindViewById(R.id.item_sale_time));
    }

}
