/*
 * Subclass of FragmentUser that wires its views and handlers. onCreate temporarily installs this
 * fragment's own notifier, so init_ registers the fragment as its listener and sets bus before
 * afterInject runs. onCreateView keeps the view in contentView_, inflating fragment_user when the
 * parent returns none. onViewCreated then fires the notifier, and onViewChanged looks up each view
 * field, attaches listeners that forward to FragmentUser methods, and calls afterView and
 * afterViews. onDestroyView clears contentView_, so lookups return null until a new view exists.
 */
package com.erp.wczd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ccw.abase.core.Abus_;
import com.erp.wczd.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentUser_
    extends FragmentUser
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the registration in init_
        // goes only to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no current view, for example before onCreateView or after
        // onDestroyView.
        return ((T)((contentView_ == null)?null:contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority. The default layout is used only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the super call so lookups during teardown find nothing.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs before super.onCreate, so bus is set before afterInject runs and before any
        // view exists.
        bus = Abus_.getInstance_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The super call comes first. The notify then reaches onViewChanged on this fragment while
        // contentView_ is already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id, with casts only where a Button, TextView or Switch is
        // expected. A missing id leaves its field null.
        user_ll_view = hasViews.internalFindViewById(R.id.user_ll_view);
        user_salary = hasViews.internalFindViewById(R.id.user_salary);
        user_btn_login = ((Button) hasViews.internalFindViewById(R.id.user_btn_login));
        user_info = hasViews.internalFindViewById(R.id.user_info);
        mymsg_usertv = ((TextView) hasViews.internalFindViewById(R.id.mymsg_usertv));
        user_btn_quit = ((Button) hasViews.internalFindViewById(R.id.user_btn_quit));
        user_about_rl = hasViews.internalFindViewById(R.id.user_about_rl);
        user_land_switch = ((Switch) hasViews.internalFindViewById(R.id.user_land_switch));
        // Each listener is attached only when its view was found, so a layout without that id
        // skips the handler instead of failing.
        if (user_btn_quit!= null) {
            user_btn_quit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_ .this.user_btn_quit();
                }

            }
            );
        }
        if (user_info!= null) {
            user_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_ .this.user_info();
                }

            }
            );
        }
        if (user_salary!= null) {
            user_salary.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_ .this.user_salary();
                }

            }
            );
        }
        if (user_btn_login!= null) {
            user_btn_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_ .this.user_btn_login();
                }

            }
            );
        }
        if (user_about_rl!= null) {
            user_about_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentUser_ .this.user_about_rl();
                }

            }
            );
        }
        if (user_land_switch!= null) {
            // Each change passes the new checked state to user_land_switch.
            user_land_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FragmentUser_ .this.user_land_switch(isChecked);
                }

            }
            );
        }
        // Both hooks run after every field and listener is bound, and they run again each time a
        // new view is created.
        afterView();
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentUser>
    {


        @Override
        public FragmentUser build() {
            // Builds the subclass rather than FragmentUser so the wiring above applies. The
            // builder's collected args become the fragment's arguments.
            FragmentUser_ fragment_ = new FragmentUser_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
