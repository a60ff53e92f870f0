/*
 * Wires ProblemActivity for launching, view binding and threading. init_ builds two
 * ProblemAdapter_ instances and runs init() before the layout exists. setContentView then fires
 * onViewChanged, which binds the search view, expandable list, reload panel and title, routes taps
 * on the panel to reLoad, and calls initView. loadNewList is pushed to a background thread and
 * getResult back onto the main thread, so getResult may be called from that background work.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.ProblemAdapter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProblemActivity_
    extends ProblemActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Beans made in init_ and super.onCreate, including both adapters, register with this
        // notifier while it is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_problem);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both adapters are created before init() so it can already use them.
        problemAdapter = ProblemAdapter_.getInstance_(this);
        filterProblemAdapter = ProblemAdapter_.getInstance_(this);
        // Views are not bound yet: problem_searchview, problem_exlv and the others are still
        // unassigned here.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Each overload notifies, so setting the content view again rebinds the views and reruns
        // initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProblemActivity_.IntentBuilder_ intent(Context context) {
        return new ProblemActivity_.IntentBuilder_(context);
    }

    public static ProblemActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProblemActivity_.IntentBuilder_(fragment);
    }

    public static ProblemActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProblemActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        problem_searchview = ((SearchView) hasViews.internalFindViewById(R.id.problem_searchview));
        problem_exlv = ((ExpandableListView) hasViews.internalFindViewById(R.id.problem_exlv));
        common_clickToLoad = ((RelativeLayout) hasViews.internalFindViewById(R.id.common_clickToLoad));
        home_news_title = ((TextView) hasViews.internalFindViewById(R.id.home_news_title));
        // reLoad is wired only when the layout has the common_clickToLoad panel.
        if (common_clickToLoad!= null) {
            common_clickToLoad.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProblemActivity_.this.reLoad();
                }

            }
            );
        }
        // Called after every field and the click listener are set.
        initView();
    }

    @Override
    public void getResult(final String ResponseData) {
        // Queued on the main thread with zero delay; the caller does not wait for super.getResult
        // to finish.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProblemActivity_.super.getResult(ResponseData);
            }

        }
        , 0L);
    }

    @Override
    public void loadNewList(final String url) {
        // Returns at once; super.loadNewList runs on a BackgroundExecutor thread, so it must not
        // touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProblemActivity_.super.loadNewList(url);
                } catch (final Throwable e) {
                    // Throwables from the load go to the default uncaught handler instead of being
                    // dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProblemActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProblemActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProblemActivity_.class);
            // Keeps the platform fragment so the started activity's result returns to it.
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProblemActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins if set, then the platform fragment, then an Activity
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context just starts the activity; no result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
