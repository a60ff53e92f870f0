/*
 * Subclass of XieChenActivity that carries out the wiring its annotations describe. onCreate swaps
 * in its own view-change notifier while init_ registers this activity and fetches the grid adapter
 * bean, then restores the previous notifier and sets the layout. Each setContentView variant
 * notifies listeners, which runs onViewChanged: it looks up the views, attaches the back-button
 * and grid-item click handlers, and then calls afterViews. IntentBuilder_ builds intents for this
 * class from a Context or either kind of Fragment, and starts them for a result through whichever
 * one it was given.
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
import android.widget.GridView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.XieChenGridviewAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;

public final class XieChenActivity_
    extends XieChenActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ runs so that registerOnViewChangedListener
        // attaches this instance to it; the previous notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view binding and afterViews run at that
        // point.
        setContentView(R.layout.activity_offical_travel);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the @Bean field before super.onCreate, so xiechenAdapter is ready when afterViews
        // sets it on the grid.
        xiechenAdapter = XieChenGridviewAdapter_.getInstance_(this);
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static XieChenActivity_.IntentBuilder_ intent(Context context) {
        return new XieChenActivity_.IntentBuilder_(context);
    }

    public static XieChenActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new XieChenActivity_.IntentBuilder_(fragment);
    }

    public static XieChenActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new XieChenActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are assigned first so the click handlers and afterViews see them.
        offical_travel_gridview = ((GridView) hasViews.internalFindViewById(R.id.offical_travel_gridview));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        {
            View view = hasViews.internalFindViewById(R.id.back_btn);
            // The back button is optional; when the layout has no such view, no listener is set.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        XieChenActivity_.this.back_btn();
                    }

                }
                );
            }
        }
        if (offical_travel_gridview!= null) {
            offical_travel_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    XieChenActivity_.this.gridViewItemClicked(position);
                }

            }
            );
        }
        // Runs last, once every field and listener is in place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XieChenActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, XieChenActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), XieChenActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), XieChenActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes precedence, then the platform fragment, then the context.
            // An Activity context starts for a result through ActivityCompat; any other context
            // just starts the activity, so no result comes back.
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
