/*
 * Subclass of FragmentNotification that uses AndroidAnnotations to wire views and threading into
 * the fragment. onCreate installs this instance's notifier, and init_ then registers the fragment
 * as a view-change listener. onCreateView inflates fragment_notification unless the superclass
 * already supplied a view. onViewCreated fires the notifier, which runs onViewChanged to look up
 * the list view and call afterViews. handleNotifications is rerouted so the parent's handler runs
 * through the UI-thread executor, and the nested builder creates this subclass with the arguments
 * it has collected.
 */
package com.erp.wczd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.erp.wczd.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentNotification_
    extends FragmentNotification
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this
        // fragment's own notifier is swapped in around init_. The previous notifier is restored
        // afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups only find views
        // while a content view exists.
        return ((T)((contentView_ == null)?null:contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_notification, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference releases the old hierarchy, and internalFindViewById returns null
        // until a new view is created.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        notification_listview = ((ListView) hasViews.internalFindViewById(R.id.notification_listview));
        afterViews();
    }

    @Override
    public void handleNotifications(final String str) {
        // Hands the call to the main thread with zero delay, so background callers can pass
        // results in and the parent method still touches views on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentNotification_.super.handleNotifications(str);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentNotification>
    {


        @Override
        public FragmentNotification build() {
            FragmentNotification_ fragment_ = new FragmentNotification_();
            // args is the Bundle gathered by the FragmentBuilder base; it becomes the fragment's
            // arguments before the instance is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
