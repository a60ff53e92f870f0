/*
 * Subclass of FakeActivity that binds its form and result views, hooks the check and reset buttons
 * to fake_btn_check and fake_btn_reset, and then calls afterViews. Registration with a
 * per-instance notifier happens in onCreate before BaseActivity.onCreate, and the fake layout is
 * set afterwards, which triggers the binding. getReaResult is overridden so the superclass
 * handling always runs on the UI thread. IntentBuilder_ opens the screen from a context or either
 * fragment type.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FakeActivity_
    extends FakeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the current notifier means registerOnViewChangedListener in init_ attaches to
        // onViewChangedNotifier_; the old notifier comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the user is loaded before fields bind and afterViews runs.
        setContentView(R.layout.activity_fake);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not found; only the two buttons are null-checked before use.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Nothing besides registration is prepared before the views bind.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change reruns the whole binding and afterViews.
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

    public static FakeActivity_.IntentBuilder_ intent(Context context) {
        return new FakeActivity_.IntentBuilder_(context);
    }

    public static FakeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FakeActivity_.IntentBuilder_(fragment);
    }

    public static FakeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FakeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All sixteen views are looked up on each notification; any missing one leaves its field
        // null.
        fake_btn_c1 = ((RadioButton) hasViews.internalFindViewById(R.id.fake_btn_c1));
        fake_btn_c2 = ((RadioButton) hasViews.internalFindViewById(R.id.fake_btn_c2));
        fake_radiogroup = ((RadioGroup) hasViews.internalFindViewById(R.id.fake_radiogroup));
        fake_btn_check = ((Button) hasViews.internalFindViewById(R.id.fake_btn_check));
        fake_btn_reset = ((Button) hasViews.internalFindViewById(R.id.fake_btn_reset));
        fake_edit_fwm = ((EditText) hasViews.internalFindViewById(R.id.fake_edit_fwm));
        fake_ll_count = ((LinearLayout) hasViews.internalFindViewById(R.id.fake_ll_count));
        fake_ll_result = ((LinearLayout) hasViews.internalFindViewById(R.id.fake_ll_result));
        home_news_title = ((TextView) hasViews.internalFindViewById(R.id.home_news_title));
        fake_tv_count = ((TextView) hasViews.internalFindViewById(R.id.fake_tv_count));
        fake_tv_result = ((TextView) hasViews.internalFindViewById(R.id.fake_tv_result));
        fake_tipfive = ((TextView) hasViews.internalFindViewById(R.id.fake_tipfive));
        fake_tipfour = ((TextView) hasViews.internalFindViewById(R.id.fake_tipfour));
        fake_tipone = ((TextView) hasViews.internalFindViewById(R.id.fake_tipone));
        fake_tipthree = ((TextView) hasViews.internalFindViewById(R.id.fake_tipthree));
        fake_tiptwo = ((TextView) hasViews.internalFindViewById(R.id.fake_tiptwo));
        // A missing check button just means no click handler; the rest of the binding continues.
        if (fake_btn_check!= null) {
            fake_btn_check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FakeActivity_.this.fake_btn_check();
                }

            }
            );
        }
        if (fake_btn_reset!= null) {
            fake_btn_reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FakeActivity_.this.fake_btn_reset();
                }

            }
            );
        }
        // Runs last, after both handlers are in place, so every field is assigned when afterViews
        // runs.
        afterViews();
    }

    @Override
    public void getReaResult(final String data) {
        // Posted to the UI thread with zero delay, so views can be touched whatever thread the
        // caller used; data is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Qualified super call reaches FakeActivity's version; calling getReaResult here
                // would post again without end.
                FakeActivity_.super.getReaResult(data);
            }

        }
        , 0L);
    }

    /**
     * Launch helper aimed at FakeActivity_, keeping whichever fragment should see the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FakeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FakeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached.
            super(fragment.getActivity(), FakeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FakeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks support fragment, then platform fragment, then whether the context is an
            // Activity, choosing the first match to start for a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Here the result cannot be returned, so requestCode has no effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
