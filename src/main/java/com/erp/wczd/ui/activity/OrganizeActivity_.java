/*
 * Subclass of OrganizeActivity that inflates activity_survey, binds the title text and an image
 * view, wires the back button to back_btn and then calls afterViews. It runs no hook before the
 * views exist, because init_ only registers the listener. Static intent methods return a builder
 * that launches this class from a context or from either fragment type.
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

public final class OrganizeActivity_
    extends OrganizeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired from every setContentView overload, so view binding repeats if the content is set
     * again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registers on whichever notifier is current at that moment, hence the swap
        // around init_ and super.onCreate and the restore afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Only after this call are title_tv and organize_img non-null; afterViews runs from inside
        // it.
        setContentView(R.layout.activity_survey);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registration only; nothing from the intent is read before the views exist.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static OrganizeActivity_.IntentBuilder_ intent(Context context) {
        return new OrganizeActivity_.IntentBuilder_(context);
    }

    public static OrganizeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrganizeActivity_.IntentBuilder_(fragment);
    }

    public static OrganizeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrganizeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups through internalFindViewById return null for an id that is absent from
        // activity_survey.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        organize_img = ((ImageView) hasViews.internalFindViewById(R.id.organize_img));
        View view_back_btn = hasViews.internalFindViewById(R.id.back_btn);
        // No back_btn in the layout means no listener.
        if (view_back_btn!= null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrganizeActivity_.this.back_btn();
                }

            });
        }
        // Called once the fields are assigned, within the setContentView call in onCreate.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganizeActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrganizeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so that
            // results return to it.
            super(fragment.getActivity(), OrganizeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), OrganizeActivity_.class);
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
