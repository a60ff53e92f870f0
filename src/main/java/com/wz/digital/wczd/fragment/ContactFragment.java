/*
 * Shows the list of organizations from ContactFragmentViewModel in a RecyclerView and opens an
 * organization's screen or the search screen when tapped. onCreateView creates the binding and
 * view model and observes the companies LiveData; each new list rebuilds the adapter and the tap
 * listener. initData and updateUIWithLoginStatus both go through initContactData, which loads
 * contacts when user info exists and clears them otherwise. The NBS calls around each lifecycle
 * method report timing to the tracing agent and wrap the normal super calls.
 */
package com.wz.digital.wczd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.ContactOrganizationActivity;
import com.wz.digital.wczd.activity.ContactSearchActivity;
import com.wz.digital.wczd.adapter.ContactTreeAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentContactBinding;
import com.wz.digital.wczd.model.Organization;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.util.Watermark;
import com.wz.digital.wczd.viewmodel.ContactFragmentViewModel;
import com.wz.digital.wczd.wrapper.RecordMananger;

import java.util.List;

/**
 * Company List
 */
public class ContactFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    private FragmentContactBinding fragmentContactBinding;
    private ContactFragmentViewModel contactFragmentViewModel;
    private final String TAG = "ContactFragment";
    /**
     * Kept so the previous touch listener can be removed when the list is rebuilt; otherwise every
     * rebuild would add one more listener and a single tap would start several activities.
     */
    private RecyclerOnItemClickListener itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.wz.digital.wczd.fragment.ContactFragment", container);
        fragmentContactBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact, container, false);
        // One view model per created view, shared by the layout binding and the observer below.
        contactFragmentViewModel = new ContactFragmentViewModel(getActivity());
        fragmentContactBinding.setViewModel(contactFragmentViewModel);
        // Lets LiveData expressions in the layout refresh while this fragment is active.
        fragmentContactBinding.setLifecycleOwner(this);

        // The observer is registered with the activity as its lifecycle owner, so it is tied to
        // the activity's lifecycle rather than to this fragment's view.
        contactFragmentViewModel.getCompanies().observe(getActivity(), new Observer<List<Organization>>() {
            @Override
            public void onChanged(List<Organization> organizations) {
                initRecyclerView(organizations);
            }
        });
        View root = fragmentContactBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.wz.digital.wczd.fragment.ContactFragment");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.wz.digital.wczd.fragment.ContactFragment");
        super.onResume();
        // 记录通讯录列表事件
        RecordMananger.getInstance().recordIn(getActivity(),"通讯录列表", "", recordHandler);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.wz.digital.wczd.fragment.ContactFragment");
    }

    @Override
    protected void initData() {
        UserInfo userInfo = contactFragmentViewModel.getUserInfoLiveData().getValue();
        // Without user info the fragment sends the user to login and returns, so no watermark is
        // drawn and nothing is loaded.
        if (userInfo == null) {
            gotoLogin();
            return;
        }
        // The watermark is drawn over the recycler at text size 15.
        Watermark.getInstance().setTextSize(15).show(getContext(), Watermark.getWaterText(), fragmentContactBinding.recycler);
        initContactData();
    }

    /**
     * 初始化联系人
     */
    private void initContactData() {
        // Also reached from updateUIWithLoginStatus, so after a logout the list is emptied instead
        // of keeping the previous user's contacts.
        UserInfo userInfo = contactFragmentViewModel.getUserInfoLiveData().getValue();
        if (userInfo == null) {
            contactFragmentViewModel.clearContactList();
        } else {
            contactFragmentViewModel.initData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置人员搜索栏点击事件
        fragmentContactBinding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                UserInfo userInfo = contactFragmentViewModel.getUserInfoLiveData().getValue();
                // The search screen opens only when user info exists; otherwise the tap does
                // nothing.
                if (userInfo != null) {
                    Intent intent = new Intent(getActivity(), ContactSearchActivity.class);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initRecyclerView(List<Organization> companies) {
        // Each emission replaces both the layout manager and the adapter instead of updating the
        // existing adapter's data.
        fragmentContactBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ContactTreeAdapter adapter = new ContactTreeAdapter(getContext(), companies);
        fragmentContactBinding.recycler.setAdapter(adapter);
        // The old listener is removed before the new one is added, so exactly one is attached to
        // the recycler.
        if (itemClickListener != null) {
            fragmentContactBinding.recycler.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerOnItemClickListener(getContext(), fragmentContactBinding.recycler, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Log.d("ContactFragment", "onItemClick:" + pos);
                // The position indexes the current LiveData value, the same list given to the
                // adapter, so a tap at pos 2 opens the third organization and passes its orgCode
                // and orgName as extras.
                Organization organization = contactFragmentViewModel.getCompanies().getValue().get(pos);
                Intent intent = new Intent(getActivity(), ContactOrganizationActivity.class);
                intent.putExtra("orgCode", organization.getOrgCode());
                intent.putExtra("orgName", organization.getOrgName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                Log.d("ContactFragment", "onItemLongClick:" + pos);
            }
        });
        fragmentContactBinding.recycler.addOnItemTouchListener(itemClickListener);
    }

    /**
     * 更新界面
     */
    public void updateUIWithLoginStatus() {
        // Before the first load nothing is done here, because the fragment's data has not been set
        // up yet; afterwards the list is reloaded or cleared to match the current login state.
        if (!isFirstLoad()) {
            Log.i("wczd---->", "homefragment update");
            initContactData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the fragment's whole creation is measured.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.wz.digital.wczd.fragment.ContactFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.wz.digital.wczd.fragment.ContactFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
