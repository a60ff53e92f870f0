/*
 * Connects XiechenWebviewActivity to the shared web-view layout. In onCreate it makes its own
 * notifier current, registers itself and calls the overridden init(), which fills in the url and
 * title extras, before the parent's onCreate. It then restores the previous notifier and sets
 * activity_basewebview. That call triggers onViewChanged, which binds the progress bar, title and
 * WebView and then runs initWebview(). IntentBuilder_ creates launch intents and chooses how to
 * start the activity for a result.
 */
package com.erp.wczd.ui.activity.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.erp.wczd.R;
import com.tencent.smtt.sdk.WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XiechenWebviewActivity_
    extends XiechenWebviewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this instance's
        // notifier is made current for that span and the prior one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which is what triggers onViewChanged.
        setContentView(R.layout.activity_basewebview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is not checked here; a wrong view type fails at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs XiechenWebviewActivity.init, so the login URL and title are in the intent before
        // the parent's onCreate and before initWebview runs.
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

    public static XiechenWebviewActivity_.IntentBuilder_ intent(Context context) {
        return new XiechenWebviewActivity_.IntentBuilder_(context);
    }

    public static XiechenWebviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new XiechenWebviewActivity_.IntentBuilder_(fragment);
    }

    public static XiechenWebviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new XiechenWebviewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        webview = ((WebView) hasViews.internalFindViewById(R.id.webview));
        // Runs after the three fields are set, so initWebview sees them, though a missing id
        // leaves that field null.
        initWebview();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XiechenWebviewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, XiechenWebviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), XiechenWebviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), XiechenWebviewActivity_.class);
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
