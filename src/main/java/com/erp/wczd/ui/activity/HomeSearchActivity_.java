/*
 * Subclass of HomeSearchActivity that binds its six view fields after the layout is set and
 * provides builders for the Intent that starts it. In onCreate, this instance's notifier is made
 * current so that init_ registers the activity with it; the previous notifier is then restored and
 * activity_home_search is set. Each setContentView override then notifies the listener.
 * onViewChanged assigns the fields and then calls afterView, which relies on all of them being
 * present.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.view.SearchRightPicEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeSearchActivity_
    extends HomeSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to the current notifier, which is
        // why the swap comes before init_ and is undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The listener is already registered at this point, so this call assigns the fields and
        // runs afterView.
        setContentView(R.layout.activity_home_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch throws
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later layout change also rebinds the fields and runs afterView again.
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

    public static HomeSearchActivity_.IntentBuilder_ intent(Context context) {
        return new HomeSearchActivity_.IntentBuilder_(context);
    }

    public static HomeSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeSearchActivity_.IntentBuilder_(fragment);
    }

    public static HomeSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HomeSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave their fields null; afterView null-checks only
        // search_et, in setEditTextFocuse and the history click handler.
        cancel_tv = ((TextView) hasViews.internalFindViewById(R.id.cancel_tv));
        search_et = ((SearchRightPicEditText) hasViews.internalFindViewById(R.id.search_et));
        search_lv = ((ListView) hasViews.internalFindViewById(R.id.search_lv));
        home_search_common_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.home_search_common_ll));
        home_search_history_gv = ((GridView) hasViews.internalFindViewById(R.id.home_search_history_gv));
        home_search_common_gv = ((GridView) hasViews.internalFindViewById(R.id.home_search_common_gv));
        // Called last so that every field read in afterView has already been assigned.
        afterView();
    }

    /**
     * Builds an Intent that targets HomeSearchActivity_ and keeps any fragment that should receive
     * the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeSearchActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, HomeSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity is used as the Context for the
            // Intent.
            super(fragment.getActivity(), HomeSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            return new PostActivityStarter(context);
        }

    }

}
