/*
 * Home fragment that owns a root view and binds it to fields once the view is created. onCreate
 * registers this instance with the current notifier, creates the HomeGridViewAdapter and calls
 * init(). onCreateView keeps the root, and onViewCreated fires onViewChanged, which binds the
 * posters, grid, tabs, search, title and scroll views, wires scan_iv and calls afterView. The load
 * methods run the superclass code on BackgroundExecutor, and the handle methods post the
 * superclass code to the main thread, so loading leaves the UI thread and results come back to it.
 */
package com.erp.wczd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.HomeGridViewAdapter_;
import com.erp.wczd.ui.view.MyDefineGridView;
import com.erp.wczd.ui.view.MyScrollView;
import com.erp.wczd.ui.view.ViewPagerFixed;
import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHome_
    extends FragmentHome
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view between onCreateView and onDestroyView. While null, every internalFindViewById
     * lookup returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only for init_ and super.onCreate, so the
        // registration in init_ lands on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)((contentView_ == null)?null:contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it supplies one. Otherwise fragment_home1 is inflated
        // without attaching, because the container attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups after the view is destroyed return null instead of
        // touching a dead view tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs from onCreate, after attachment, so getActivity() is non-null here. init() runs
        // after the adapter is assigned and can use it.
        gridViewAdapter = HomeGridViewAdapter_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notification runs after super.onViewCreated, with contentView_ already set, so the
        // lookups in onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is re-read on each view creation. Missing ids yield null, and only scan_iv
        // has its listener guarded by a null check.
        home_poster_paper = ((AutoScrollViewPager) hasViews.internalFindViewById(R.id.home_poster_paper));
        home_poster_paper1 = ((AutoScrollViewPager) hasViews.internalFindViewById(R.id.home_poster_paper1));
        home_gridview = ((MyDefineGridView) hasViews.internalFindViewById(R.id.home_gridview));
        scan_iv = ((ImageView) hasViews.internalFindViewById(R.id.scan_iv));
        vp_essence = ((ViewPagerFixed) hasViews.internalFindViewById(R.id.vp_essence));
        home_tab = ((LinearLayout) hasViews.internalFindViewById(R.id.home_tab));
        home_search_tv = ((TextView) hasViews.internalFindViewById(R.id.home_search_tv));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        home_sv = ((MyScrollView) hasViews.internalFindViewById(R.id.home_sv));
        if (scan_iv!= null) {
            scan_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.scan_iv();
                }

            }
            );
        }
        // Called last, after all fields and the click listener are in place.
        afterView();
    }

    @Override
    public void handleNewsName(final String str) {
        // Posts the superclass handler to the main thread with no delay. This makes it safe to
        // call from the background load methods.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.handleNewsName(str);
            }

        }
        , 0L);
    }

    @Override
    public void handleMidHomePage(final String str) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.handleMidHomePage(str);
            }

        }
        , 0L);
    }

    @Override
    public void handleHomePage(final String str) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.handleHomePage(str);
            }

        }
        , 0L);
    }

    @Override
    public void loadNewsName() {
        // Runs the superclass loader off the UI thread. Any Throwable is passed to the default
        // uncaught-exception handler for the current thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentHome_.super.loadNewsName();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadHomePageImage(final String token) {
        // The token is captured final so the background task uses the value passed at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentHome_.super.loadHomePageImage(token);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentHome>
    {


        @Override
        public FragmentHome build() {
            // Creates the concrete subclass so the threading wrappers and view binding above
            // apply, and copies in the arguments collected by the builder.
            FragmentHome_ fragment_ = new FragmentHome_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
