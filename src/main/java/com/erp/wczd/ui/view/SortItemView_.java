/*
 * Concrete row class that inflates list_item_sort into itself, fills the five inherited view
 * fields by id, and wires the call button to the inherited ibtn_tel method. A private notifier,
 * registered during construction, runs onViewChanged once inflation finishes. build creates the
 * view and forces that inflation, so rows built through it are ready for setItemView.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SortItemView_ extends SortItemView implements HasViews, OnViewChangedListener {
    
    /**
     * Makes inflation and field binding happen only once per instance.
     */
    private boolean alreadyInflated_ = false;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SortItemView_(Context context) {
        super(context);
        init_();
    }

    public static SortItemView build(Context context) {
        SortItemView_ instance = new SortItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_sort, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the static current one just long enough to register the
     * listener, then restores the previous notifier.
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
     * Binds every field by id inside this view. rellayout and catalog must exist in the layout,
     * because setItemView uses catalog without a null check.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ibtn_tel = ((ImageButton) hasViews.internalFindViewById(R.id.ibtn_tel));
        catalog = ((TextView) hasViews.internalFindViewById(R.id.catalog));
        rellayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rellayout));
        item_sort_name = ((TextView) hasViews.internalFindViewById(R.id.item_sort_name));
        item_sort_tel = ((TextView) hasViews.internalFindViewById(R.id.item_sort_tel));
        // The click listener is attached only when the layout contains ibtn_tel. It forwards to
        // the method marked @Click in SortItemView.
        if (ibtn_tel != null) {
            ibtn_tel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SortItemView_.this.ibtn_tel();
                }

            });
        }
    }

}
