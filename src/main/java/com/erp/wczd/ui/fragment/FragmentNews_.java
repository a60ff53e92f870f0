/*
 * Subclass of FragmentNews that supplies its view binding and threading. onCreate registers this
 * instance with its notifier and creates the NewsAdapter. onCreateView keeps the root, inflating
 * erp_fragment_news when the superclass returns none. onViewCreated fires onViewChanged, which
 * binds the list and the more button, wires its click and calls afterViews. handleNews is
 * re-posted to the main thread so network callbacks can call it directly.
 */
package com.erp.wczd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.adapter.NewsAdapter_;
import com.erp.wczd.ui.view.MyDefineListView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentNews_
    extends FragmentNews
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only around init_ and super.onCreate, so init_ registers on
        // this instance's notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root view is held, before creation or after destruction.
        return ((T)((contentView_ == null)?null:contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.erp_fragment_news, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs during onCreate, so the adapter exists before afterViews attaches it to the list.
        newsAdapter = NewsAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, with contentView_ already set, so the lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        news_listview = ((MyDefineListView) hasViews.internalFindViewById(R.id.news_listview));
        news_more_tv = ((TextView) hasViews.internalFindViewById(R.id.news_more_tv));
        if (news_more_tv!= null) {
            news_more_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentNews_.this.news_more_tv();
                }

            }
            );
        }
        // Called after both fields are bound, since afterViews sets the adapter on news_listview
        // and starts the load.
        afterViews();
    }

    @Override
    public void handleNews(final String str) {
        // Posts to the main thread with zero delay. The enqueued OkHttp callback calls this from a
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentNews_.super.handleNews(str);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentNews>
    {


        @Override
        public FragmentNews build() {
            // Builds this subclass and copies the builder's arguments, which supply the columnid
            // and columnname that afterViews requires.
            FragmentNews_ fragment_ = new FragmentNews_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
