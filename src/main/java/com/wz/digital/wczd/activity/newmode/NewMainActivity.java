/*
 * Main screen with five pages in a ViewPager switched through a RadioGroup: three NewHomeFragment
 * portals (office, integration, home), then contacts and the "my" page. It observes three LiveData
 * sources. Employee data from NewMainActivityViewModel shows the company chooser and can map the
 * current identity back to a CompanyInfo. The "user" key on LiveDataBus reloads every page. A
 * refresh flag re-resumes the visible portal. Search text becomes a javascript: call sent to the
 * office or integration page, while a tap on the search field on the home tab opens
 * GlobalSearchActivity. Choosing another identity in the dialog notifies the three portals and the
 * view model, then clears mEmployee so the next getEmployeeInfo fetches again.
 */
package com.wz.digital.wczd.activity.newmode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.AppVersionChooseActivity;
import com.wz.digital.wczd.activity.GlobalSearchActivity;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.fragment.ContactFragment;
import com.wz.digital.wczd.fragment.MyFragment;
import com.wz.digital.wczd.fragment.newmode.NewHomeFragment;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.UserInfo;
import com.wz.digital.wczd.model.newmode.Employee;
import com.wz.digital.wczd.model.newmode.IdentityEmployee;
import com.wz.digital.wczd.util.FunctionJumpUtils;
import com.wz.digital.wczd.view.ScrollControlViewPager;
import com.wz.digital.wczd.viewmodel.MainActivityViewModel;
import com.wz.digital.wczd.viewmodel.newmode.NewMainActivityViewModel;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public NBSTraceUnit _nbs_trace;
    private RadioGroup mRadioGroup;
    private ScrollControlViewPager viewPager;
    /**
     * All three use the same fragment class and differ only by start URL and tag. The pager
     * adapter replaces these references when it restores pages.
     */
    private NewHomeFragment officeFragment, integrationFragment, homeFragment;
    private ContactFragment contactFragment;
    private MyFragment myFragment;
    /**
     * These equal pager positions 0 to 2. Contacts and "my" have no constant and appear as the
     * literals 3 and 4.
     */
    private final int TAB_OFFICE = 0, TAB_INTEGRATION = 1, TAB_HOME = 2;
    private RelativeLayout mHeaderContainer;
    private SearchView mSearchView;
    private TextView mUsernameTV;
    private ImageView mCompanyChooseIV;
    private NewMainActivityViewModel mViewModel;
    /**
     * Null means not loaded or out of date. getEmployeeInfo fetches only while it is null, and
     * both the user observer and an identity switch reset it.
     */
    private Employee mEmployee;
    private String ETEAMSID;
    /**
     * List order defines pager positions. instantiateItem casts by index, so the order must stay
     * office, integration, home, contact, my.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    UserInfo mUserInfo;
    /**
     * Updated only in onPageSelected. The listener is added after setCurrentItem(TAB_HOME), so
     * this starting value must match that first page.
     */
    private int mTabPos = TAB_HOME;
    private boolean isSwitchOrg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        mViewModel = new NewMainActivityViewModel();
        // Must be read before initView, which fills the username label from it.
        mUserInfo = (UserInfo) LiveDataBus.getInstance().with("user",
                UserInfo.class).getValue();

        // initView runs first because it builds the fragments and views that the observers
        // registered in initData dereference.
        initView();
        initData();

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // Turns on WebView remote debugging for the whole process, but only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        Log.d("wczd---->", "onRestart");
        // Each return from another activity asks the home portal to re-check the user.
        homeFragment.checkUserAvaliable();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void initData() {
        // The chooser icon appears once more than one identity exists. Nothing here hides it
        // again.
        mViewModel.getEmployeeLiveData().observe(this, new Observer<Employee>() {
            @Override
            public void onChanged(Employee employee) {
                mEmployee = employee;

                List<IdentityEmployee> identityEmployee = mEmployee.getIdentityEmployee();
                if(identityEmployee != null && identityEmployee.size() > 1) {
                    mCompanyChooseIV.setVisibility(View.VISIBLE);
                }
                if(isSwitchOrg) {
                    switchOriginalUser(identityEmployee);
                    isSwitchOrg = false;
                }
            }
        });

        // A null user is ignored. For a real user, mEmployee is cleared so the next
        // getEmployeeInfo refetches, and all five pages reload.
        LiveDataBus.getInstance().with("user", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.d("wczd---->", "User Change:" + userInfo.getLoginId());
                    mUserInfo = userInfo;
                    mEmployee = null;
                    mUsernameTV.setText(userInfo.getUsername());

                    officeFragment.reload();
                    integrationFragment.reload();
                    homeFragment.reload();
                    contactFragment.updateUIWithLoginStatus();
                    myFragment.updateUIWithLoginStatus();
                }
            }
        });

        // The flag value is not read. Only the visible portal tab is re-resumed, and on tabs 3 and
        // 4 nothing happens.
        mViewModel.getRefreshFlagLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer flag) {
                switch (mTabPos) {
                    case TAB_OFFICE:
                        officeFragment.onResume();
                        break;
                    case TAB_INTEGRATION:
                        integrationFragment.onResume();
                        break;
                    case TAB_HOME:
                        homeFragment.onResume();
                        break;
                }
            }
        });
    }

    private void initView() {
        initViewPager();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        mRadioGroup.setOnCheckedChangeListener(this);
        mHeaderContainer = (RelativeLayout) findViewById(R.id.header_ll);
        mSearchView = (SearchView) findViewById(R.id.search);
        // Both callbacks return false, leaving the SearchView's own handling in place.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                search(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.d("wczd---->", "onQueryTextChange = " + s);
                // Clearing the box runs search with an empty keyword, so the portal page receives
                // e.g. javascript:openHrmBSDT('').
                if(StringUtils.isEmpty(s)) {
                    search("");
                }
                return false;
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // On the home tab a tap opens the global search screen. On other tabs it expands
                // the field for typing.
                if(mTabPos == TAB_HOME) {
                    FunctionJumpUtils.openActivity(NewMainActivity.this, GlobalSearchActivity.class);
                } else {
                    mSearchView.setIconified(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mUsernameTV = (TextView) findViewById(R.id.username);
        mUsernameTV.setText(mUserInfo != null ? mUserInfo.getUsername() : "");
        mCompanyChooseIV = (ImageView) findViewById(R.id.img_company_choose);
    }

    private void switchOriginalUser(List<IdentityEmployee> identityEmployees) {
        Log.d("wczd---->", "switchOriginalUser");

        // A null list or a single identity leaves the company as it is. An empty list continues
        // with an empty work code and matches nothing unless some company's code is empty.
        if(identityEmployees == null || identityEmployees.size() == 1) {
            return;
        }
        String newworkcode = "";
        // If several identities are flagged current, the last one's job number wins. If none is,
        // the code stays "".
        for(IdentityEmployee identityEmployee : identityEmployees) {
            if(identityEmployee.isCurrent()) {
                newworkcode = identityEmployee.getJobNum();
            }
        }
        Log.d("wczd---->", "-------before switch------" + mViewModel.getCompanyInfoMutableLiveData().getValue().getNewworkcode());
        // Posts every company whose work code equals the chosen job number, in list order.
        for(CompanyInfo companyInfo : mUserInfo.getCompanyinfo()) {
            if(companyInfo.getNewworkcode().equals(newworkcode)) {
                mViewModel.getCompanyInfoMutableLiveData().postValue(companyInfo);
            }
        }
        Log.d("wczd---->", "-------after switch------" + mViewModel.getCompanyInfoMutableLiveData().getValue().getNewworkcode());
    }

    /**
     * 刷新用户信息
     */
    public void refreshUser() {
        // Delegates to the view model, passing this activity.
        mViewModel.refreshUserInfo(this);
    }

    private void search(String keyword) {
        // Escape the keyword so it stays inside the JavaScript string literal
        String safeKeyword = keyword == null ? null : keyword.replace("\\", "\\\\")
                .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // Only the office and integration tabs handle search; other tabs ignore it. For example,
        // keyword a'b becomes javascript:openHrmJCZX('a\'b') on the integration tab. A null
        // keyword stays null and is concatenated as the text null.
        if (mTabPos == TAB_OFFICE) {
            String js = "javascript:openHrmBSDT('"+safeKeyword+"')";
            officeFragment.onSearch(js);
        } else if (mTabPos == TAB_INTEGRATION) {
            String js = "javascript:openHrmJCZX('"+safeKeyword+"')";
            integrationFragment.onSearch(js);
        }
    }

    private void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        initFragmentList();
        viewPager = (ScrollControlViewPager) findViewById(R.id.viewpager);
        // With this behavior only the current page reaches RESUMED and the others stop at STARTED.
        // getItem hands back the instances built in initFragmentList rather than new ones.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(fragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Rebuilt by the system, the adapter gives back the restored pages rather than
                // the ones initFragmentList made, so the fields follow what is shown.
                Object item = super.instantiateItem(container, position);
                // Each restored position re-reads all five fields from the list. Positions not yet
                // instantiated still hold the initFragmentList objects until their own call
                // replaces them.
                if (item != fragments.get(position)) {
                    fragments.set(position, (Fragment) item);
                    officeFragment = (NewHomeFragment) fragments.get(0);
                    integrationFragment = (NewHomeFragment) fragments.get(1);
                    homeFragment = (NewHomeFragment) fragments.get(2);
                    contactFragment = (ContactFragment) fragments.get(3);
                    myFragment = (MyFragment) fragments.get(4);
                }
                return item;
            }
        };
        viewPager.setAdapter(adapter);
        // A limit of 5 with five pages keeps every page attached, so tab switches do not destroy
        // any fragment.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(TAB_HOME);
        viewPager.setCanScroll(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                mTabPos = position;
                // Positions 3 and 4 (contacts, "my") hide the header with the search field and
                // username. Positions 0 to 2 show it.
                if (position == 3 || position == 4) {
                    mHeaderContainer.setVisibility(View.GONE);
                } else {
                    mHeaderContainer.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    //添加Fragment
    private void initFragmentList() {
        // Add order sets pager positions. The tag tells each NewHomeFragment which portal it is.
        officeFragment = new NewHomeFragment("https://portal.example/mobile/portal/view/" + "871956147482910721",
                NewHomeFragment.TAG_OFFICE);
        integrationFragment = new NewHomeFragment("https://portal.example/mobile/portal/view/" + "871952531011395586",
                NewHomeFragment.TAG_Integration);
        homeFragment = new NewHomeFragment("https://api.example/env-101/por-2/wczdapp/mh_route/guidance?type=homePage&apikey=YOUR_API_KEY",
                NewHomeFragment.TAG_HOME);
        contactFragment = new ContactFragment();
        myFragment = new MyFragment();
        fragments.add(officeFragment);
        fragments.add(integrationFragment);
        fragments.add(homeFragment);
        fragments.add(contactFragment);
        fragments.add(myFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The search field collapses on every tab change, before the page switches.
        mSearchView.onActionViewCollapsed();
        switch (id) {
            case R.id.office_hall_rb:
                viewPager.setCurrentItem(TAB_OFFICE);
                break;
            case R.id.integration_rb:
                viewPager.setCurrentItem(TAB_INTEGRATION);
                break;
            case R.id.home_rb:
                viewPager.setCurrentItem(TAB_HOME);
                break;
            case R.id.contact_rb:
                // Positions 3 and 4 must match the add order in initFragmentList.
                viewPager.setCurrentItem(3);
                break;
            case R.id.my_rb:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    public void onVersionChange(View view) {
        startActivity(new Intent(this, AppVersionChooseActivity.class));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Both camera and storage permission are required. If both are held, the scanner opens at
     * once. Otherwise they are requested with code 100, the app details page may open
     * automatically, and showCamera runs only once access is granted.
     */
    public void onScan() {
        if (EasyPermission.build().hasPermission(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE})) {
            showCamera();
        } else {
            EasyPermission
                    .build()
                    .mRequestCode(100)
                    .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setAutoOpenAppDetails(true)
                    .mAlertInfo(new PermissionAlertInfo(getString(R.string.permission_scan_title), getString(R.string.permission_scan_msg)))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            showCamera();
                        }
                    })
                    .requestPermission();
        }
    }

    public void onChangeUser(View view) {
        // The dialog opens only after employee data with an identity list has arrived.
        if(mEmployee != null && mEmployee.getIdentityEmployee() != null) {
            showChooseUserDialog();
        }
    }

    private void showChooseUserDialog() {
        final List<IdentityEmployee> identityEmployees = mEmployee.getIdentityEmployee();
        String[] items = new String[identityEmployees.size()];

        // Preselects the last identity flagged current, or index 0 if none is. For example, with
        // three identities where index 1 is current, index 1 is checked; tapping 1 only dismisses,
        // and tapping 2 switches to entry 2's id.
        int defaultIndex = 0;
        for(int i=0; i<identityEmployees.size(); i++) {
            items[i] = mViewModel.splitSubCompany(identityEmployees.get(i).getOrgFullName());
            if(identityEmployees.get(i).isCurrent()) {
                defaultIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A final copy is needed for capture by the anonymous listener.
        final int finalDefaultIndex = defaultIndex;
        builder.setTitle("请选择公司")
                .setSingleChoiceItems(items, defaultIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(finalDefaultIndex != which) {
                            IdentityEmployee identityEmployee = identityEmployees.get(which);
                            Log.d("wczd---->", "IdentityEmployee.id = " + identityEmployee.getId());
                            String id = identityEmployee.getId();
                            // The three portals and the view model get the new identity. Clearing
                            // mEmployee then lets getEmployeeInfo fetch that identity's data.
                            officeFragment.changeIdentity(id);
                            integrationFragment.changeIdentity(id);
                            homeFragment.changeIdentity(id);
                            mViewModel.changeSubCompany(identityEmployee.getJobNum());
                            mEmployee = null;
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void getEmployeeInfo(String access_token) {
        // Skips the request while employee data is held, so repeated calls with a token cost
        // nothing until mEmployee is cleared.
        if(mEmployee == null) {
            mViewModel.getEmployeeInfo(access_token);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 reloads the menus of the home and integration portals only. Code 102 is the
        // scan started by showCamera; its result goes to a fresh MainActivityViewModel without
        // checking resultCode, so data may be null.
        if (requestCode == 1001) {
            homeFragment.reloadMenu();
            integrationFragment.reloadMenu();
        } else if (requestCode == 102) {
            MainActivityViewModel viewModel = new MainActivityViewModel();
            viewModel.handleScanResult(this, data);
        }
    }

    void showCamera() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 102 must match the branch in onActivityResult.
        startActivityForResult(intent, 102);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining overrides only wrap the superclass calls with NBS tracing hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
