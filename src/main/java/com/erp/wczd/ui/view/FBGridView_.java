/*
 * Subclass of FBGridView that inflates item_published_grida into itself and binds
 * item_grida_image. The constructor registers the view with its own notifier. build, or the
 * framework's onFinishInflate, inflates the layout once and fires the notifier so onViewChanged
 * can fill the field.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.erp.wczd.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FBGridView_ extends FBGridView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FBGridView_(Context context) {
        super(context);
        init_();
    }

    public static FBGridView build(Context context) {
        FBGridView_ instance = new FBGridView_(context);
        // Code-created views receive no onFinishInflate otherwise, and without this call the image
        // field stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so a second onFinishInflate call neither inflates the layout again nor rebinds the
        // field.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_published_grida, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for the registration, so the listener lands on
        // this view's notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this view's own hierarchy, which is the layout inflated into it.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        item_grida_image = ((ImageView) hasViews.internalFindViewById(R.id.item_grida_image));
    }

}
