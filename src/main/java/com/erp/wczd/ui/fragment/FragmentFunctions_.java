/*
 * Screen with three function grids (sell, service, work) plus a filter button. It is built on an
 * Activity-style base, since it uses setContentView and findViewById and is launched through
 * IntentBuilder_. onCreate installs this instance's OnViewChangedNotifier, creates the three
 * adapters and runs init(), then restores the previous notifier and sets the layout. Each
 * setContentView triggers onViewChanged, which looks up the views, attaches click listeners and
 * finally calls initData. The order is adapters and init() first, then views, then data.
 */
package com.erp.wczd.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.GridViewSellAdapter_;
import com.erp.wczd.ui.adapter.GridViewServiceAdapter_;
import com.erp.wczd.ui.adapter.GridViewWorkAdapter_;
import com.erp.wczd.ui.view.MyDefineGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentFunctions_
    extends FragmentFunctions
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. init_ registers this object on it, and every setContentView fires it
     * so view fields are rebound to the current content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only around init_ and super.onCreate, so
        // registerOnViewChangedListener attaches to this instance's notifier. The previous one is
        // then restored, so other objects created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the adapters exist, because the resulting onViewChanged runs initData,
        // which can rely on them.
        setContentView(R.layout.fragment_functions);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain lookup in the current content view. It returns null for ids absent from the
        // layout, which the null checks in onViewChanged tolerate.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapters get this screen as their Context. They are created before init(), so init()
        // can already use them.
        gridViewSellAdapter = GridViewSellAdapter_.getInstance_(this);
        gridViewServiceAdapter = GridViewServiceAdapter_.getInstance_(this);
        gridViewWorkAdapter = GridViewWorkAdapter_.getInstance_(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The content is set first and only then are listeners notified, so the lookups in
        // onViewChanged see the new view tree. The other two overloads follow the same order.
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

    /**
     * Builds an Intent targeting this class. The Fragment overloads let a fragment start it and
     * receive the result itself.
     */
    public static FragmentFunctions_.IntentBuilder_ intent(Context context) {
        return new FragmentFunctions_.IntentBuilder_(context);
    }

    public static FragmentFunctions_.IntentBuilder_ intent(Fragment fragment) {
        return new FragmentFunctions_.IntentBuilder_(fragment);
    }

    public static FragmentFunctions_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FragmentFunctions_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are overwritten on every content change. An id missing from the layout leaves its
        // field null and skips the matching listener below.
        filter_button = ((ImageButton) hasViews.internalFindViewById(R.id.filter_button));
        filter_title = ((TextView) hasViews.internalFindViewById(R.id.filter_title));
        func_gridview_sell = ((MyDefineGridView) hasViews.internalFindViewById(R.id.func_gridview_sell));
        func_gridview_service = ((MyDefineGridView) hasViews.internalFindViewById(R.id.func_gridview_service));
        func_gridview_work = ((MyDefineGridView) hasViews.internalFindViewById(R.id.func_gridview_work));
        if (filter_button!= null) {
            filter_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentFunctions_.this.filter_button();
                }

            }
            );
        }
        if (func_gridview_sell!= null) {
            func_gridview_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is forwarded. The clicked view and id are dropped.
                    FragmentFunctions_.this.funcgridviewsellViewItemClicked(position);
                }

            }
            );
        }
        if (func_gridview_work!= null) {
            func_gridview_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FragmentFunctions_.this.funcgridviewworkViewItemClicked(position);
                }

            }
            );
        }
        if (func_gridview_service!= null) {
            func_gridview_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FragmentFunctions_.this.funcgridviewserviceViewItemClicked(position);
                }

            }
            );
        }
        // Runs after every field is bound and every listener is attached, so initData can fill the
        // grids safely.
        initData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FragmentFunctions_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FragmentFunctions_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the Context, so the fragment must already be
            // attached or getActivity() returns null.
            super(fragment.getActivity(), FragmentFunctions_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FragmentFunctions_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Delivery is chosen in priority order. A support fragment gets the result in its own
            // onActivityResult, then a framework fragment (which also gets lastOptions). After
            // that an Activity context starts for result through ActivityCompat. Any other Context
            // uses startActivity, which ignores requestCode, so no result comes back.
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
            // Wraps the same Context so the caller can chain follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
