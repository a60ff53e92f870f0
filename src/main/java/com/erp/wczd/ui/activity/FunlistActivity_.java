/*
 * Runs the FunlistActivity screen. onCreate first registers this activity as a view listener,
 * creates funcAdapter and calls init(), all before the base onCreate; it then loads
 * activity_funlist. Each setContentView overload fires the notifier, so onViewChanged binds the
 * title, filter button and list view, attaches the two click handlers and finally calls
 * initView(). The static intent(...) factories return an IntentBuilder_ that starts this screen
 * from a Context, a platform Fragment or a support Fragment.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.FuncListAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunlistActivity_
    extends FunlistActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers this activity on it, and every setContentView
     * overload fires it, which is what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the one that
        // registerOnViewChangedListener attaches to and returns the displaced one. init_ must run
        // between this swap and the restore below, or the listener would be registered on another
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate, so view binding and initView() always
        // follow both init() and the base class's own onCreate work.
        setContentView(R.layout.activity_funlist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. It returns null when the id is not in the current content view, and a
        // wrong target type fails with ClassCastException at the caller's cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is assigned before init(), so init() can already use funcAdapter.
        funcAdapter = FuncListAdapter_.getInstance_(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, so a second setContentView rebinds the
        // fields, re-attaches the listeners and calls initView() again.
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

    public static FunlistActivity_.IntentBuilder_ intent(Context context) {
        return new FunlistActivity_.IntentBuilder_(context);
    }

    public static FunlistActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FunlistActivity_.IntentBuilder_(fragment);
    }

    public static FunlistActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FunlistActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by resource id; any view missing from the layout leaves its field
        // null, which is why each listener below is guarded.
        filter_title = ((TextView) hasViews.internalFindViewById(R.id.filter_title));
        filter_button = ((ImageButton) hasViews.internalFindViewById(R.id.filter_button));
        home_listview_funlist = ((ListView) hasViews.internalFindViewById(R.id.home_listview_funlist));
        if (filter_button!= null) {
            filter_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FunlistActivity_.this.filter_button();
                }

            }
            );
        }
        {
            // filter_back has no field, so it is looked up locally only to attach its click
            // handler.
            View view = hasViews.internalFindViewById(R.id.filter_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FunlistActivity_.this.filter_back();
                    }

                }
                );
            }
        }
        // initView() runs last, after every field is bound and every available listener is
        // attached.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FunlistActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used; both null selects the
         * Context path in startForResult.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FunlistActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context used to build the intent.
            super(fragment.getActivity(), FunlistActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FunlistActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context. The support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no result channel, so requestCode is dropped
                        // and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
