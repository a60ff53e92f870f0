/*
 * Wraps NewsActivity with the view binding, bean setup and threading its annotations ask for, and
 * is the class to start in its place. onCreate runs init_ (both adapters, then init) while this
 * activity's notifier is current. setContentView then fires onViewChanged, which binds the title
 * and pull-to-refresh list, hooks item clicks and calls initData. getResult is moved onto the main
 * thread and loadNewList onto a background thread. IntentBuilder_ builds the launch intent from a
 * Context or either kind of Fragment.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public final class NewsActivity_
    extends NewsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and is fired by every setContentView
     * overload; each activity instance has its own.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and super.onCreate run, so
        // beans built there register with it; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after init() has run, so the notify inside setContentView finds
        // every listener already registered.
        setContentView(R.layout.activity_newslist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; an id missing from the layout gives
        // null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        newAdapter = NewsAdapter_.getInstance_(this);
        // Both adapters are created here, before init() runs and before any view exists.
        filterNewsAdapter = NewsAdapter_.getInstance_(this);
        // init() runs before setContentView, so the view fields assigned in onViewChanged are
        // still unset while it runs.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree changes, so calling setContentView again
        // rebinds the views and runs initData again.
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

    public static NewsActivity_.IntentBuilder_ intent(Context context) {
        return new NewsActivity_.IntentBuilder_(context);
    }

    public static NewsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewsActivity_.IntentBuilder_(fragment);
    }

    public static NewsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        home_news_title = ((TextView) hasViews.internalFindViewById(R.id.home_news_title));
        home_listview_news = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.home_listview_news));
        // The item-click listener is attached only when the list exists in the current layout.
        if (home_listview_news!= null) {
            home_listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is forwarded; parent, view and id are dropped.
                    NewsActivity_.this.onItemClick(position);
                }

            }
            );
        }
        // initData runs after both fields and the click listener are in place.
        initData();
    }

    @Override
    public void getResult(final String ResponseData) {
        // Posts super.getResult to the main thread with zero delay, so it may be called from any
        // thread, such as the one running loadNewList; this call returns before that work runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NewsActivity_.super.getResult(ResponseData);
            }

        }
        , 0L);
    }

    @Override
    public void loadNewList(final String url) {
        // super.loadNewList runs on a BackgroundExecutor thread and this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NewsActivity_.super.loadNewList(url);
                } catch (final Throwable e) {
                    // Any failure is handed to the process-wide default uncaught handler rather
                    // than lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific launcher: support fragment first, then platform
            // fragment, then an Activity context; this first branch passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
