/*
 * Shows one level of an organization tree: a horizontal breadcrumb of the path from the root down
 * to this level, and a vertical list of the level's sub-departments followed by its users. Every
 * fragment in one drill-down shares two lists, one of names and one of org codes. Each constructor
 * call appends the new level to both lists, and level records this fragment's own index in them.
 * Tapping a department trims both lists to this level and replaces the container with a deeper
 * fragment, which is added to the back stack. Tapping a breadcrumb entry trims the lists to that
 * entry, pops back-stack entries and replaces the container with a fresh fragment for it; entry 0
 * goes back to MainActivity instead. Tapping a user opens ContactUserinfoActivity.
 */
package com.wz.digital.wczd.fragment.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.listener.RecyclerOnItemClickListener;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.ContactUserinfoActivity;
import com.wz.digital.wczd.activity.MainActivity;
import com.wz.digital.wczd.adapter.ContactHeaderAdapter;
import com.wz.digital.wczd.adapter.ContactTreeAdapter;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentContactOrganizationBinding;
import com.wz.digital.wczd.model.ContactHeader;
import com.wz.digital.wczd.model.OrgDepartmentsUsers;
import com.wz.digital.wczd.model.OrgUser;
import com.wz.digital.wczd.model.Organization;
import com.wz.digital.wczd.viewmodel.ContactOrgnizationFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class ContactOrganizationFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    private FragmentContactOrganizationBinding binding;
    private ContactOrgnizationFragmentViewModel viewModel;
    private static final String TAG = "ContactOrganizationFragment";

    /**
     * 联系人类型 1：组织机构，2：人员
     */
    private int type = 1;

    private String orgCode;
    private String orgName;
    /**
     * Breadcrumb names from the root. The same list object is passed to, and mutated by, every
     * fragment created from this one, so entries past level may belong to deeper fragments.
     */
    private List<String> contactHeaderList;
    /**
     * Org codes parallel to contactHeaderList, index for index. Both lists are always trimmed and
     * appended together, so their sizes stay equal.
     */
    private List<String> contactHeaderOrgList;
    /**
     * Departments of this level followed by its users wrapped as type 2 entries. Item clicks index
     * into this list with the adapter position.
     */
    private List<Organization> organizationList;
    /**
     * Index of this fragment's own entry in the two shared lists, fixed when the fragment is
     * created.
     */
    private int level;

    /**
     * Used by the system to rebuild the fragment; the fields are then filled from the arguments in
     * onCreateView.
     */
    public ContactOrganizationFragment() {
    }

    /**
     * Appends this level to both lists passed in, so the caller hands over the path up to the
     * parent; e.g. a list [root, A] becomes [root, A, B] and level becomes 2. Both lists must be
     * non-null and mutable.
     */
    public ContactOrganizationFragment(String orgCode, String orgName, List<String> contactHeaderList, List<String> contactHeaderOrgList) {
        this.orgCode = orgCode;
        this.orgName = orgName;
        this.contactHeaderList = contactHeaderList;
        contactHeaderList.add(orgName);
        this.level = contactHeaderList.size() - 1;
        this.contactHeaderOrgList = contactHeaderOrgList;
        contactHeaderOrgList.add(orgCode);

        // Kept for a rebuild by the system, which uses the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("orgCode", orgCode);
        args.putString("orgName", orgName);
        // Copies are stored, so a rebuilt fragment sees the path exactly as it was here and no
        // longer shares the list with other fragments.
        args.putStringArrayList("contactHeaderList", new ArrayList<>(contactHeaderList));
        args.putStringArrayList("contactHeaderOrgList", new ArrayList<>(contactHeaderOrgList));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment", container);
        // A null list means the no-argument constructor ran; requireArguments throws if no
        // arguments were ever set.
        if (contactHeaderList == null) {
            // Rebuilt by the system: this level as it was when created.
            Bundle args = requireArguments();
            orgCode = args.getString("orgCode");
            orgName = args.getString("orgName");
            contactHeaderList = args.getStringArrayList("contactHeaderList");
            contactHeaderOrgList = args.getStringArrayList("contactHeaderOrgList");
            level = contactHeaderList.size() - 1;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_organization, container, false);
        viewModel = new ContactOrgnizationFragmentViewModel(getActivity());
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // The content list is built only once data arrives, while the breadcrumb below is set up
        // immediately.
        viewModel.getDepartmentsUsersMutableLiveData(orgCode).observe(getViewLifecycleOwner(), new Observer<OrgDepartmentsUsers>() {
            @Override
            public void onChanged(OrgDepartmentsUsers departmentsUsers) {

                // The users are appended to the departments list itself, so departments keep their
                // positions and users follow after them.
                organizationList = departmentsUsers.getDepartments();
                List<OrgUser> orgUsers = departmentsUsers.getUsers();
                if (orgUsers.size() != 0) {
                    for (int i = 0; i < orgUsers.size(); i++) {
                        Organization orgUser = new Organization();
                        orgUser.setType(2);//用户类型
                        orgUser.setUser(orgUsers.get(i));
                        organizationList.add(orgUser);
                    }
                }
                initContentRecyler(organizationList);
            }
        });

         /*组织机构header*/
        initHeaderRecyler();

        initView();

        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment");
        return root;
    }

    private void initView() {

        View root = binding.getRoot();
        TextView title = root.findViewById(R.id.title);
        title.setText(orgName);

        binding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                viewModel.onGotoSearch();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 组织机构header
     */
    private void initHeaderRecyler() {
        binding.rvHeader.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));//水平

        List<ContactHeader> contactHeaders = initHeadersData();
        ContactHeaderAdapter headerAdapter = new ContactHeaderAdapter(contactHeaders);
        binding.rvHeader.setAdapter(headerAdapter);
        binding.rvHeader.scrollToPosition(contactHeaders.size() - 1);//滑倒最后

        binding.rvHeader.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), binding.rvHeader, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                jumpTopFragment(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }


    /**
     * Takes entries 0..level only, since deeper fragments may have appended to the shared list;
     * e.g. with [root, A, B, C] and level 1 the headers are root and A. The size bound guards
     * against a list that a later jump has trimmed below level.
     */
    private List<ContactHeader> initHeadersData() {
        List<ContactHeader> contactHeaders = new ArrayList<>();
        for (int i = 0; i <= level && i < contactHeaderList.size(); i++) {
            contactHeaders.add(new ContactHeader(contactHeaderList.get(i)));
        }
        return contactHeaders;
    }

    /**
     * 组织机构
     */
    private void initContentRecyler(List<Organization> organizationList) {
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));//垂直
        // The adapter gets the same list object that the click handler reads, so adapter positions
        // match list indexes.
        ContactTreeAdapter contentAdapter = new ContactTreeAdapter(getContext(), organizationList);
        binding.rvContent.setAdapter(contentAdapter);

        binding.rvContent.addOnItemTouchListener(new RecyclerOnItemClickListener(getContext(), binding.rvContent, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Organization organization = ContactOrganizationFragment.this.organizationList.get(position);
                // Type 2 rows are the users wrapped by the observer; any other type is treated as
                // a department to drill into.
                if (organization.getType() == 2) {
                    Intent intent = new Intent(getActivity(), ContactUserinfoActivity.class);
                    // The user's allotNum is the only extra passed to the details screen.
                    intent.putExtra("allotNum", organization.getUser().getAllotNum());
                    startActivity(intent);
                    return;
                } else {

                    jumpItemchildL(organization.getOrgCode(), organization.getOrgName());
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    /**
     * 递增动态添加
     */
    private void jumpItemchildL(String orgCode, String orgName) {

        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        //添加进栈
        contactHeaderList.subList(level + 1, contactHeaderList.size()).clear();
        contactHeaderOrgList.subList(level + 1, contactHeaderOrgList.size()).clear();
        // Tagged with the child's name; the back-stack entry named company lets Back return to
        // this level.
        fragmentTransaction.replace(R.id.fragment_container, new ContactOrganizationFragment(orgCode, orgName, contactHeaderList, contactHeaderOrgList), orgName);
        fragmentTransaction.addToBackStack("company");
        fragmentTransaction.commit();
    }


    /**
     * Handles a breadcrumb tap. For any position above 0, the target level is rebuilt as a new
     * fragment rather than popped back to.
     */
    public void jumpTopFragment(int position) {

        if (position == 0) {//首页
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        } else {

            String title = contactHeaderList.get(position);
            String orgCode = contactHeaderOrgList.get(position);

            //先将contactHeaderList与contactHeaderOrgList 产出前position个的，剩下的全部清空
            contactHeaderList.subList(position, contactHeaderList.size()).clear();
            contactHeaderOrgList.subList(position, contactHeaderOrgList.size()).clear();

            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            // Java evaluates arguments left to right, so the constructor's append happens before
            // contactHeaderList.get(position), which then reads the target's own name as the tag.
            fragmentTransaction.replace(R.id.fragment_container,
                    new ContactOrganizationFragment(orgCode, title, contactHeaderList, contactHeaderOrgList),
                    contactHeaderList.get(position));

            /*动态出栈*/
            int num = supportFragmentManager.getBackStackEntryCount(); // 获得回退栈中Fragmnet的数量
            int popTime = num - position;
            for (int i = 0; i <= popTime; i++) {
                supportFragmentManager.popBackStackImmediate(supportFragmentManager.getBackStackEntryAt((num--) - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            // Committed after the pops, so the replacement lands on whatever remains of the stack;
            // the replacement itself is not added to the back stack.
            fragmentTransaction.commit();

        }
    }

    /**
     * Same as jumpTopFragment(int), but takes the host from context, which must be a
     * FragmentActivity or the cast throws. startActivity still goes through this fragment.
     */
    public void jumpTopFragment(Context context, int position) {

        if (position == 0) {//首页
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        } else {

            String title = contactHeaderList.get(position);
            String orgCode = contactHeaderOrgList.get(position);

            //先将contactHeaderList与contactHeaderOrgList 产出前position个的，剩下的全部清空
            contactHeaderList.subList(position, contactHeaderList.size()).clear();
            contactHeaderOrgList.subList(position, contactHeaderOrgList.size()).clear();

            FragmentActivity fragmentActivity = (FragmentActivity) context;
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.fragment_container,
                    new ContactOrganizationFragment(orgCode, title, contactHeaderList, contactHeaderOrgList),
                    contactHeaderList.get(position));

            /*动态出栈*/
            int num = supportFragmentManager.getBackStackEntryCount(); // 获得回退栈中Fragmnet的数量
            int popTime = num - position;
            for (int i = 0; i <= popTime; i++) {
                supportFragmentManager.popBackStackImmediate(supportFragmentManager.getBackStackEntryAt((num--) - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            fragmentTransaction.commit();

        }
    }

    /**
     * This and the later lifecycle overrides wrap the super call with NBS instrumentation calls
     * named after this class and add nothing else.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.contact.ContactOrganizationFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
