/*
 * Subclass of FPWebViewActivity that binds its view fields once a layout is set, wires the back
 * button, and supplies intent builders for starting the screen. During onCreate a private
 * OnViewChangedNotifier is made current while init_ registers this activity as a listener. The
 * previous notifier is then restored and the layout is set. Every setContentView override then
 * notifies the listener, so onViewChanged looks up webview, progressbar, title_tv and back_btn
 * before calling afterViews.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.erp.wczd.R;
import com.tencent.smtt.sdk.WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPWebViewActivity_
    extends FPWebViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to whichever notifier is current, so this one
        // must be swapped in first and the old one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the listener is registered, so this call drives onViewChanged
        // and afterViews.
        setContentView(R.layout.activity_fpwebview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is inferred from the caller's assignment, and a layout view of
        // a different type fails with ClassCastException there.
        return ((T) findViewById(id));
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

    public static FPWebViewActivity_.IntentBuilder_ intent(Context context) {
        return new FPWebViewActivity_.IntentBuilder_(context);
    }

    public static FPWebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FPWebViewActivity_.IntentBuilder_(fragment);
    }

    public static FPWebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FPWebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the layout that was just set; an id missing from that layout
        // leaves its field null.
        webview = ((WebView) hasViews.internalFindViewById(R.id.webview));
        progressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        back_btn = ((ImageButton) hasViews.internalFindViewById(R.id.back_btn));
        {
            // back_btn is looked up again and null-checked, so a layout without that id gets no
            // listener instead of crashing.
            View view = hasViews.internalFindViewById(R.id.back_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Clicks go to back_btn() on the enclosing activity; this does not read
                        // the field of the same name.
                        FPWebViewActivity_.this.back_btn();
                    }

                });
            }
        }
        // Runs only after all four fields are assigned, so afterViews can rely on them.
        afterViews();
    }

    /**
     * Builds the Intent that targets FPWebViewActivity_, and remembers which fragment, if any,
     * should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FPWebViewActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FPWebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the Context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), FPWebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FPWebViewActivity_.class);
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
