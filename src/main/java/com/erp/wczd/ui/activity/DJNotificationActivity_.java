/*
 * Subclass that wires up the annotated DJNotificationActivity when it runs. During onCreate it
 * installs its own notifier so init_ registers this activity as a view-change listener, restores
 * the previous notifier, then sets the layout. Each setContentView override reports the change,
 * and onViewChanged binds the four text views, attaches the close handler and finally runs
 * afterViews. IntentBuilder_ builds intents aimed at this subclass and starts them from a context,
 * a platform fragment or a support fragment.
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

public final class DJNotificationActivity_
        extends DJNotificationActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap must surround init_ and
        // super.onCreate. Restoring the previous notifier afterwards keeps other activities'
        // registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last so the listener is already registered when views are found and
        // afterViews runs.
        setContentView(R.layout.activity_dj_notification);
    }

    @Override
    public
    <T extends View>
    T internalFindViewById(int id) {
        // The generic lookup lets onViewChanged find views through the HasViews interface, with
        // the cast done at each call site.
        return findViewById(id);
    }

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

    public static DJNotificationActivity_.IntentBuilder_ intent(Context context) {
        return new DJNotificationActivity_.IntentBuilder_(context);
    }

    public static DJNotificationActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DJNotificationActivity_.IntentBuilder_(fragment);
    }

    public static DJNotificationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new DJNotificationActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        home_news_title = ((TextView) hasViews.internalFindViewById(R.id.home_news_title));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_content = ((TextView) hasViews.internalFindViewById(R.id.tv_content));
        View view_close_btn = hasViews.internalFindViewById(R.id.close_btn);
        // A layout without close_btn is tolerated and simply gets no click listener. A missing
        // text view id leaves that field null, and afterViews would then fail on setText.
        if (view_close_btn != null) {
            view_close_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DJNotificationActivity_.this.close_btn();
                }
            }
            );
        }
        // afterViews runs only after every field above has been assigned, the order the base class
        // relies on.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<DJNotificationActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DJNotificationActivity_.class);
        }

        /**
         * The fragment constructors use the host activity as the context and keep the fragment so
         * a result comes back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DJNotificationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DJNotificationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the support fragment first, then the platform fragment, then an
            // Activity context. A plain Context cannot receive a result, so it only starts the
            // activity and the request code is dropped.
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
