/*
 * Concrete row class that inflates historydetails_item_view into itself and fills the six
 * inherited TextView fields by id. Construction registers this object with a private notifier.
 * onFinishInflate inflates on its first run only and then triggers onViewChanged, which binds the
 * fields. Callers should create rows with build, so the fields exist before setItemView runs.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryDetailsListItemView_ extends HistoryDetailsListItemView implements HasViews, OnViewChangedListener {
    
    /**
     * Makes inflation happen once even if onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HistoryDetailsListItemView_(Context context) {
        super(context);
        init_();
    }
    
    public static HistoryDetailsListItemView build(Context context) {
        HistoryDetailsListItemView_ instance = new HistoryDetailsListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }
    
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.historydetails_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
    
    /**
     * Registers this view as the listener of its own notifier by making that notifier the static
     * current one for a moment, then puts back the one that was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    /**
     * Binds fields by id inside this view after inflation. An id missing from the layout leaves
     * its field null, and setItemView then throws when it reaches that field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        quahistorydetails_htdhtv = ((TextView) hasViews.internalFindViewById(R.id.quahistorydetails_htdhtv));
        quahistorydetails_ssstv = ((TextView) hasViews.internalFindViewById(R.id.quahistorydetails_ssstv));
        quahistorydetails_blfktv = ((TextView) hasViews.internalFindViewById(R.id.quahistorydetails_blfktv));
        quahistorydetails_cpxhtv = ((TextView) hasViews.internalFindViewById(R.id.quahistorydetails_cpxhtv));
        quahistorydetails_blstv = ((TextView) hasViews.internalFindViewById(R.id.quahistorydetails_blstv));
        quahistorydetails_fknrtv = ((TextView) hasViews.internalFindViewById(R.id.quahistorydetails_fknrtv));
    }

}
