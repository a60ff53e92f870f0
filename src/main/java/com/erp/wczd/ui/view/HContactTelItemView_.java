/*
 * Subclass of HContactTelItemView that inflates list_item_contact, binds the name and number
 * labels and the call button, and routes button clicks to the parent's ibtn_tel method. The
 * constructor registers the view with its own notifier. build, or the framework's onFinishInflate,
 * inflates once and fires the notifier, which runs onViewChanged.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HContactTelItemView_ extends HContactTelItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HContactTelItemView_(Context context) {
        super(context);
        init_();
    }

    public static HContactTelItemView build(Context context) {
        HContactTelItemView_ instance = new HContactTelItemView_(context);
        // Views made in code receive no onFinishInflate, so build calls it to inflate and bind
        // before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating and binding twice when onFinishInflate is called by both build
        // and the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_contact, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the current static notifier, so this view's own notifier is swapped
        // in briefly and the previous one is restored.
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
        item_tel_name = ((TextView) hasViews.internalFindViewById(R.id.item_tel_name));
        item_tel = ((TextView) hasViews.internalFindViewById(R.id.item_tel));
        ibtn_tel = ((ImageButton) hasViews.internalFindViewById(R.id.ibtn_tel));
        // The click handler is attached only when the layout contains the button; each click calls
        // the parent's ibtn_tel on this same instance.
        if (ibtn_tel!= null) {
            ibtn_tel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HContactTelItemView_.this.ibtn_tel();
                }

            }
            );
        }
    }

}
