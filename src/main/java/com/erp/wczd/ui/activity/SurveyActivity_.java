/*
 * Subclass of SurveyActivity that calls afterInject during onCreate, before any view is bound. It
 * then inflates activity_survey, binds the title text and the image view, wires the back button
 * and calls afterViews. The order matters: afterInject sees no views, while afterViews sees them
 * all. The nested builder launches this class from a context or from either fragment type.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SurveyActivity_
    extends SurveyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload calls notifyViewChanged on it, so any later content change
     * binds the fields again and reruns afterViews.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Static registration targets the current notifier; swapping this one in for the duration
        // of init_ and super.onCreate makes this activity the one that gets registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The first time content is set, onViewChanged fires and afterViews follows.
        setContentView(R.layout.activity_survey);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate and before setContentView, so title_tv and organize_img are
        // still null here.
        afterInject();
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

    public static SurveyActivity_.IntentBuilder_ intent(Context context) {
        return new SurveyActivity_.IntentBuilder_(context);
    }

    public static SurveyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SurveyActivity_.IntentBuilder_(fragment);
    }

    public static SurveyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SurveyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        organize_img = ((ImageView) hasViews.internalFindViewById(R.id.organize_img));
        // Without a back_btn view in the layout, no click ever reaches back_btn.
        View view_back_btn = hasViews.internalFindViewById(R.id.back_btn);
        if (view_back_btn!= null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SurveyActivity_.this.back_btn();
                }

            });
        }
        // Last step, after the title and image fields hold their views.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SurveyActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SurveyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's getActivity as the context and stores the fragment for result
            // routing.
            super(fragment.getActivity(), SurveyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SurveyActivity_.class);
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
