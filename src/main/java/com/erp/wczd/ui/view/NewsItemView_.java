/*
 * Subclass of NewsItemView that inflates list_item_news into itself and binds the inherited view
 * fields. The constructor registers the instance as a listener on its own OnViewChangedNotifier.
 * build then calls onFinishInflate, which inflates the layout and notifies that notifier. The
 * notifier calls back onViewChanged, which finds each view by id through internalFindViewById and
 * assigns the field. Use build to create rows: the plain constructor leaves the fields null until
 * onFinishInflate runs.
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

public final class NewsItemView_ extends NewsItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewsItemView_(Context context) {
        super(context);
        init_();
    }

    public static NewsItemView build(Context context) {
        NewsItemView_ instance = new NewsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even when both build and the framework call
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_news, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This instance's
        // notifier is swapped in for the call, and the previous one is put back afterwards.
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
        itemTitle = ((TextView) hasViews.internalFindViewById(R.id.item_news_title));
        itemDate = ((TextView) hasViews.internalFindViewById(R.id.item_news_date));
        itemSummary = ((TextView) hasViews.internalFindViewById(R.id.item_news_summary));
        itemImg = ((ImageView) hasViews.internalFindViewById(R.id.item_news_img));
    }

}
