/*
 * Calls initData once per view lifetime and reports recordId through RecordMananger on pause.
 * Lifecycle callbacks are bracketed with NBSFragmentSession and NBSTraceEngine calls keyed by the
 * concrete class name. isFirstLoad starts true, is cleared after the first onResume runs initData,
 * and is set back to true in onDestroyView, so a recreated view loads again.
 */
package com.wz.digital.wczd.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.activity.LoginActivity;
import com.wz.digital.wczd.wrapper.RecordMananger;

public class BaseFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Example: the first onResume calls initData and clears this flag. A later pause and resume
     * skips it. After onDestroyView and a new view, the next onResume calls initData again.
     * setFirstLoad(true) forces a reload at the next resume.
     */
    private boolean isFirstLoad = true;
    protected String recordId;
    /**
     * Bound to the creating thread's looper. It stores the "recordId" string from the message's
     * data bundle for onPause.
     */
    protected Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            recordId = msg.getData().getString("recordId");
        }
    };

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.wz.digital.wczd.base.BaseFragment");
        super.onResume();
        // initData runs after super.onResume, so the fragment is fully resumed before subclass
        // loading starts.
        if (isFirstLoad) {
            initData();
            isFirstLoad = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.wz.digital.wczd.base.BaseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        // recordId is not cleared here, so each later pause reports the same id again.
        if (!TextUtils.isEmpty(recordId)) {
            RecordMananger.getInstance().recordOut(getActivity(), recordId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true;
    }

    public void gotoLogin() {
        // The fragment must be attached here, because getContext() returns null otherwise.
        Intent intent = new Intent(BaseFragment.this.getContext(), LoginActivity.class);
        BaseFragment.this.getContext().startActivity(intent);
    }


    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.wz.digital.wczd.base.BaseFragment",container);
        // The surrounding NBS calls only wrap super, and the view it returns is passed back
        // unaltered.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.wz.digital.wczd.base.BaseFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.wz.digital.wczd.base.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.wz.digital.wczd.base.BaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before super updates the fragment's own visibility state.
        NBSFragmentSession.setUserVisibleHint( isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
