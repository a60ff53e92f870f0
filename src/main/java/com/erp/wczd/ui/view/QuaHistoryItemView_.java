/*
 * Subclass of QuaHistoryItemView that inflates list_item_quahistory into itself and binds itemName
 * and itemTime. The constructor registers the view with a per-instance notifier. onFinishInflate,
 * run by build, inflates the layout and notifies, and onViewChanged looks both text views up by
 * id. The inherited fields stay null for an instance that has not gone through onFinishInflate.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuaHistoryItemView_ extends QuaHistoryItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuaHistoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static QuaHistoryItemView build(Context context) {
        QuaHistoryItemView_ instance = new QuaHistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Without this guard a second onFinishInflate would inflate the layout again and rebind
        // the fields to the new copies.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_quahistory, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this instance's notifier only. The global current notifier
        // is then set back.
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
        // The ids differ from the field names: item_quahistory_name fills itemName and
        // item_quahistory_time fills itemTime.
        itemName = ((TextView) hasViews.internalFindViewById(R.id.item_quahistory_name));
        itemTime = ((TextView) hasViews.internalFindViewById(R.id.item_quahistory_time));
    }

}
