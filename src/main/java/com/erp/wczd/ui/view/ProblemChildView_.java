/*
 * Subclass of ProblemChildView that builds itself from list_child_problem and binds two WebView
 * fields. build constructs the instance, which registers it with its private notifier, and then
 * calls onFinishInflate. That inflates the layout and fires onViewChanged, where listchild_reason
 * and listchild_solution are looked up by id. Instances made with only the constructor have null
 * WebView fields until onFinishInflate runs.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProblemChildView_ extends ProblemChildView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProblemChildView_(Context context) {
        super(context);
        init_();
    }

    public static ProblemChildView build(Context context) {
        ProblemChildView_ instance = new ProblemChildView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation, which would add another copy of the layout's
        // children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_child_problem, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Only the registration is pointed at this instance's notifier. The global current
        // notifier is restored right after.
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
        listchild_reason = ((WebView) hasViews.internalFindViewById(R.id.listchild_reason));
        listchild_solution = ((WebView) hasViews.internalFindViewById(R.id.listchild_solution));
    }

}
