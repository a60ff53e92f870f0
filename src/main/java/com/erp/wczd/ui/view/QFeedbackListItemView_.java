/*
 * Subclass of QFeedbackListItemView that inflates qfeedback_list_item into itself and binds
 * qfeedback_item_content. The constructor registers the view with its own notifier.
 * onFinishInflate, called by build, inflates the layout and triggers onViewChanged, which assigns
 * the text view found by id. Before that call the field is null, so create rows through build.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QFeedbackListItemView_ extends QFeedbackListItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QFeedbackListItemView_(Context context) {
        super(context);
        init_();
    }

    public static QFeedbackListItemView build(Context context) {
        QFeedbackListItemView_ instance = new QFeedbackListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ makes repeated onFinishInflate calls add the layout only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.qfeedback_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily make this instance's notifier current, so the static register call attaches
        // the listener to it.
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
        qfeedback_item_content = ((TextView) hasViews.internalFindViewById(R.id.qfeedback_item_content));
    }

}
