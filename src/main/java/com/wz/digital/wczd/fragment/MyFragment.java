/*
 * Builds the "My" tab: it inflates a data-bound layout, attaches a fresh MyFragmentViewModel, and
 * routes taps on six menu rows through one click handler to web views, activities or the feedback
 * screen. Whether the user is logged in is read from the view model's user-info LiveData each time
 * a row is tapped, so the login, salary, attendance and info rows always reflect the current
 * value. A text line built from beianStr is coloured and made clickable to open a web page. Each
 * lifecycle override brackets the superclass call with NBS session calls, and onResume also
 * records a visit through RecordMananger.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.BiometricPrompt;
import androidx.databinding.DataBindingUtil;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.AboutsActivity;
import com.wz.digital.wczd.activity.DownloadListActivity;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.activity.VersionActivity;
import com.wz.digital.wczd.activity.VersionTimeAxisActivity;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentMyBinding;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.viewmodel.MyFragmentViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private FragmentMyBinding fragmentMyBinding;
    private MyFragmentViewModel myFragmentViewModel;
    /**
     * Text shown at the bottom of the page; initBeianTextView colours all of it and makes all of
     * it a single link.
     */
    private final String beianStr = "浙ICP备05032783号-4A";
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end session calls must enclose the whole inflate-and-bind sequence, so the
        // end call sits after the root is taken and before it is returned.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.wz.digital.wczd.fragment.MyFragment",
                container);
        fragmentMyBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false);
        // A new view model is made on every view creation, so user info held in a previous
        // instance is not reused. The lifecycle owner is the activity, not the fragment's view, so
        // bound LiveData follows the activity's lifecycle.
        myFragmentViewModel = new MyFragmentViewModel(getContext());
        fragmentMyBinding.setViewModel(myFragmentViewModel);
        fragmentMyBinding.setLifecycleOwner(getActivity());
        // Must come after the binding is assigned, because initView and initBeianTextView
        // dereference fragmentMyBinding.
        initView();
        View root = fragmentMyBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.wz.digital.wczd.fragment.MyFragment");
        return root;
    }

    private void initView() {
        // All six rows share this fragment as listener; onClick tells them apart by view id.
        fragmentMyBinding.myInfoLl.setOnClickListener(this);
        fragmentMyBinding.mySalaryLl.setOnClickListener(this);
        fragmentMyBinding.myAttendLl.setOnClickListener(this);
        fragmentMyBinding.myAboutsLl.setOnClickListener(this);
        fragmentMyBinding.myDownloadLl.setOnClickListener(this);
        fragmentMyBinding.mySuggestLl.setOnClickListener(this);

        initBeianTextView();
    }

    private void initBeianTextView() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(beianStr);
        //设置颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getActivity().getColor(R.color.colorPrimary)), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span covers the whole text, from 0 to its length, so a tap anywhere on the
        // line opens the web view.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FunctionJumpUtils.openBaseWebview(getActivity(), "", "https://beian.miit.gov.cn/");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // append keeps any text the layout already set on beianTv and adds the styled text after
        // it.
        fragmentMyBinding.beianTv.append(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // link would never fire.
        fragmentMyBinding.beianTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void updateUIWithLoginStatus() {
        // Does nothing until BaseFragment reports the first load is done. After that,
        // executePendingBindings makes the bound views re-read the view model at once instead of
        // on the next frame.
        if (!isFirstLoad()) {
            Log.i("wczd---->", "myfragment update");
            myFragmentViewModel.getUserInfoLiveData().getValue();
            fragmentMyBinding.executePendingBindings();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.wz.digital.wczd.fragment.MyFragment");
        super.onResume();
        // Logs entry into this page under the label "我的", using the inherited recordHandler; it
        // runs on every resume, not only the first one.
        RecordMananger.getInstance().recordIn(getActivity(), "我的", "", recordHandler);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.wz.digital.wczd.fragment.MyFragment");
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the whole switch, so the exit call also runs for ids that
        // fall through to the empty default.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.my_info_ll:
                showUserInfo();
                break;
            case R.id.my_salary_ll:
                showSalary();
                break;
            case R.id.my_attend_ll:
                showAttend();
                break;
            case R.id.my_abouts_ll:
                showAbouts();
                break;
            case R.id.my_download_ll:
                showDownload();
                break;
            case R.id.my_suggest_ll:
                //仅显示 意见反馈
                showFeedback();
                break;
            default:
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void test() {
        Intent intent = new Intent(getContext(), VersionTimeAxisActivity.class);
        startActivity(intent);
    }

    private void showDownload() {
        FunctionJumpUtils.openActivity(getContext(), DownloadListActivity.class);
    }

    private void showVersion() {
        FunctionJumpUtils.openActivity(getContext(), VersionActivity.class);
    }

    /**
     * Login state comes only from whether the user-info LiveData currently holds a value; null
     * counts as logged out.
     */
    private boolean isLogin() {
        return myFragmentViewModel.getUserInfoLiveData().getValue() != null;
    }

    /**
     * The info, salary and attendance rows all follow the same pattern. When logged in, a default
     * web view opens with a fixed address (differing only in its type parameter) and a value read
     * from a string resource. Otherwise LoginActivity opens instead.
     */
    private void showUserInfo() {
        if (isLogin()) {
            String fullJumpUrl = getString(R.string.title_userinfo);
            FunctionJumpUtils.openDefaultWebview(getContext(),
                    "https://api.portal.example/env-101/por-2/wczdapp/paila_route/paila/loginOther?type=wdxx&apikey=YOUR_API_KEY",
                    fullJumpUrl);
        } else {
            FunctionJumpUtils.openActivity(getContext(), LoginActivity.class);
        }
    }

    private void showSalary() {
        if (isLogin()) {
            String fullJumpUrl = getString(R.string.title_salary);
            FunctionJumpUtils.openDefaultWebview(getContext(),
                    "https://api.portal.example/env-101/por-2/wczdapp/paila_route/paila/loginOther?type=xzcx&apikey=YOUR_API_KEY",
                    fullJumpUrl);
        } else {
            FunctionJumpUtils.openActivity(getContext(), LoginActivity.class);
        }
    }

    private void showAttend() {
        if (isLogin()) {
            String fullJumpUrl = getString(R.string.title_attend);
            FunctionJumpUtils.openDefaultWebview(getContext(),
                    "https://api.portal.example/env-101/por-2/wczdapp/paila_route/paila/loginOther?type=jqcx&apikey=YOUR_API_KEY",
                    fullJumpUrl);
        } else {
            FunctionJumpUtils.openActivity(getContext(), LoginActivity.class);
        }
    }

    /**
     * 意见反馈
     */
    private void showFeedback() {
        // With no user info, the feedback screen still opens but no nickname or contact is preset.
        // With user info, the nickname is name plus id in brackets, e.g. username "amy" and
        // loginId "7" give "amy(7)".
        UserInfo userInfo = (UserInfo) myFragmentViewModel.getUserInfoLiveData().getValue();
        if (userInfo != null) {
            FeedbackAPI.setUserNick(userInfo.getUsername() + "(" + userInfo.getLoginId() + ")");
            FeedbackAPI.setDefaultUserContactInfo(userInfo.getMobile());
        }
        FeedbackAPI.openFeedbackActivity();

        // The feedback visit is recorded after the feedback screen is asked to open, whether or
        // not user info was present.
        RecordMananger.getInstance().record(getActivity(), "意见反馈");
    }

    private void showAbouts() {
        FunctionJumpUtils.openActivity(getContext(), AboutsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported with current visibility before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started and end calls enclose super.onStart, mirroring the bracketing used in
        // onCreateView and onResume.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.wz.digital.wczd.fragment.MyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.wz.digital.wczd.fragment.MyFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
