/*
 * Adds runtime wiring to the album screen. onCreate registers the instance as a view listener,
 * runs afterInject and inflates activity_album. Each setContentView notification runs
 * onViewChanged, which binds the preview, back, cancel and OK buttons, the grid and the
 * empty-photo text, routes their clicks to the same-named methods of QAlbumActivity, and ends with
 * afterViews. The nested IntentBuilder_ starts this subclass from a context, a platform fragment
 * or a support fragment.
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
import android.widget.GridView;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QAlbumActivity_
    extends QAlbumActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged runs only because init_ registers this activity on it
     * while it is the current static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // old one, so the registration inside init_ lands here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The previous notifier is restored once super.onCreate is done, leaving the static
        // notifier as it was for objects created later.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes last: it triggers notifyViewChanged, so views and listeners are bound
        // only after init_ has registered the listener; inflating earlier would skip
        // onViewChanged.
        setContentView(R.layout.activity_album);
    }

    /**
     * The cast to T is unchecked, so a type mismatch shows up as ClassCastException at the
     * caller's own cast in onViewChanged; an id missing from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so afterInject sees the activity before any view exists.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    /**
     * Every overload notifies after the superclass call, so a later content change reruns
     * onViewChanged, rebinding fields, re-attaching listeners and calling afterViews again.
     */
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

    public static QAlbumActivity_.IntentBuilder_ intent(Context context) {
        return new QAlbumActivity_.IntentBuilder_(context);
    }

    public static QAlbumActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QAlbumActivity_.IntentBuilder_(fragment);
    }

    public static QAlbumActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QAlbumActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null; the null checks below then skip that
        // listener, but afterViews still runs.
        album_preview = ((Button) hasViews.internalFindViewById(R.id.album_preview));
        album_back = ((Button) hasViews.internalFindViewById(R.id.album_back));
        album_cancel = ((Button) hasViews.internalFindViewById(R.id.album_cancel));
        album_ok_button = ((Button) hasViews.internalFindViewById(R.id.album_ok_button));
        album_grid = ((GridView) hasViews.internalFindViewById(R.id.album_grid));
        warm_no_photo = ((TextView) hasViews.internalFindViewById(R.id.warm_no_photo));
        if (album_cancel!= null) {
            album_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QAlbumActivity_.this.album_cancel();
                }

            }
            );
        }
        if (album_back!= null) {
            album_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QAlbumActivity_.this.album_back();
                }

            }
            );
        }
        if (album_preview!= null) {
            album_preview.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QAlbumActivity_.this.album_preview();
                }

            }
            );
        }
        if (album_ok_button!= null) {
            album_ok_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QAlbumActivity_.this.album_ok_button();
                }

            }
            );
        }
        afterViews();
    }

    /**
     * Targets QAlbumActivity_ rather than QAlbumActivity so the started activity gets this wiring.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QAlbumActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QAlbumActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QAlbumActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QAlbumActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: support fragment, platform fragment, Activity
         * context, else plain startActivity, which delivers no result, so requestCode has no
         * effect there. A fragment launch sends the result to that fragment's onActivityResult.
         */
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
