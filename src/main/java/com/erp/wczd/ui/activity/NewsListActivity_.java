/*
 * Subclass that puts NewsListActivity's annotations into effect. Before super.onCreate it creates
 * the two adapters and calls init; it binds the views and the back button and calls initData once
 * the content view is set; and it moves loadNewList onto a background executor and getResult onto
 * the UI thread. The notifier swap in onCreate routes listeners registered during init_ to this
 * activity's own notifier, and each setContentView overload then fires it. IntentBuilder_ builds
 * launch intents from a context, a framework fragment or a support fragment.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.NewsAdapter_;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsListActivity_ extends NewsListActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed globally only while init_ and super.onCreate run,
        // so registrations made in that window land here; the previous notifier is restored
        // afterwards so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires onViewChanged, which runs initData, so the first
        // page request starts from this call.
        setContentView(R.layout.activity_news_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both adapter fields are filled before init runs and before the views exist.
        newAdapter = NewsAdapter_.getInstance_(this);
        filterNewsAdapter = NewsAdapter_.getInstance_(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows super.setContentView, so lookups in onViewChanged see the new
        // layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        home_listview_news = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.home_listview_news));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        View view_back_btn = hasViews.internalFindViewById(R.id.back_btn);
        // The back button is optional: a click listener is attached only if the layout contains
        // that id.
        if (view_back_btn!= null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back_btn();
                }

            }
            );
        }
        // initData runs after the field lookups, so it sees title_tv and home_listview_news bound.
        initData();
    }

    @Override
    public void getResult(final String responseData) {
        // Posts the parent getResult to the main thread with no delay, because it is called from
        // the OkHttp callback thread and changes views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NewsListActivity_ .super.getResult(responseData);
            }

        }
        , 0L);
    }

    @Override
    public void loadNewList(final String url) {
        // Runs the parent loadNewList on the background executor; any Throwable is passed to the
        // default uncaught-exception handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NewsListActivity_ .super.loadNewList(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, NewsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks which component receives the result: a support fragment first, then a framework
         * fragment, then an Activity context. A non-activity context can only start the activity,
         * so no result comes back in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter lets the caller chain further steps after the launch.
            return new PostActivityStarter(context);
        }

    }

}
