/*
 * Subclass of NewGoodsDetailsActivity that binds its views, runs its hooks in a fixed order and
 * offers intent builders for launching it. onCreate registers this object as the view listener and
 * calls init, so the model is read before any view exists. setContentView then fires
 * onViewChanged, which looks up each TextView by id, wires the back button and calls initView. The
 * nested builder starts the activity from a context, a platform fragment or a support fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewGoodsDetailsActivity_
    extends NewGoodsDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload fires it, so onViewChanged reruns
     * whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow the notifier restore; this call is what binds the views and shows the data.
        setContentView(R.layout.activity_newgoodsdetails);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewGoodsDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new NewGoodsDetailsActivity_.IntentBuilder_(context);
    }

    public static NewGoodsDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewGoodsDetailsActivity_.IntentBuilder_(fragment);
    }

    public static NewGoodsDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewGoodsDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        newgoods_detail_title = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_title));
        newgoods_detail_salary = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_salary));
        newgoods_detail_addr = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_addr));
        newgoods_detail_time = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_time));
        newgoods_detail_edu = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_edu));
        newgoods_detail_contact = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_contact));
        newgoods_detail_content = ((TextView) hasViews.internalFindViewById(R.id.newgoods_detail_content));
        View view_back_btn = hasViews.internalFindViewById(R.id.back_btn);
        // The click listener is attached only when the layout has a back_btn view.
        if (view_back_btn!= null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewGoodsDetailsActivity_.this.back_btn();
                }

            });
        }
        // Runs last, so every field above is set before the model is copied into it.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewGoodsDetailsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, NewGoodsDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; getActivity returns null for a
            // fragment that is not attached.
            super(fragment.getActivity(), NewGoodsDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), NewGoodsDetailsActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
