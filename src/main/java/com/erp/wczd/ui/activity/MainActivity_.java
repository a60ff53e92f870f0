/*
 * Runs MainActivity. init() is called with this activity registered as a view listener and before
 * the base onCreate; then erp_activity_main is loaded, which binds the view pager and four
 * ChangeColorIconWithText indicators and calls afterViews(). checkVersion and getNotificationCount
 * are moved to background tasks, handleVersionResult is posted to the UI thread, and each of these
 * overrides returns to its caller at once. IntentBuilder_ starts the screen from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.erp.wczd.R;
import com.erp.wczd.ui.view.ChangeColorIconWithText;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier this activity registers on in init_ and fires from each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this instance's notifier is the current one, or the listener would
        // be registered elsewhere; the old notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This load is what binds the pager and indicators and triggers afterViews().
        setContentView(R.layout.erp_activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is absent; the cast to T is unchecked.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // init() runs before any setContentView on this instance, so viewpager and the indicator
        // fields are still null while it executes.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Re-fires onViewChanged, so a second content change rebinds the views and calls
        // afterViews() again.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are matched to views by id; no click listeners are attached on this screen.
        viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        indicator_home = ((ChangeColorIconWithText) hasViews.internalFindViewById(R.id.indicator_home));
        indicator_notification = ((ChangeColorIconWithText) hasViews.internalFindViewById(R.id.indicator_notification));
        indicator_contacts = ((ChangeColorIconWithText) hasViews.internalFindViewById(R.id.indicator_contacts));
        indicator_user = ((ChangeColorIconWithText) hasViews.internalFindViewById(R.id.indicator_user));
        // afterViews() runs only once all five fields are assigned.
        afterViews();
    }

    @Override
    public void handleVersionResult(final String updateStr) {
        // Posts the base handleVersionResult to the UI thread with no delay, so it may be called
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.handleVersionResult(updateStr);
            }

        }
        , 0L);
    }

    @Override
    public void checkVersion() {
        // Runs the base checkVersion on a background task with empty id and serial and no delay;
        // any Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.checkVersion();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getNotificationCount(final String userid) {
        // userid is final so the background task sees the value passed in; the base method runs
        // off the calling thread and its errors go to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.getNotificationCount(userid);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set; both null selects the context path.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, platform fragment, then an Activity context; the
            // support path drops lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no result channel, so requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
