/*
 * Concrete binding for fragment_my that shows user and company data from a MyFragmentViewModel and
 * sends one click back to the model. setViewModel, LiveData updates and CompanyInfo property
 * changes each set a bit in mDirtyFlags and request a rebind. executeBindings then reads the model
 * again and writes only the view groups whose bits are set. The same pass re-registers observers
 * on the model's two LiveData objects and on the current CompanyInfo, so replacing the model moves
 * the observation to the new objects. Clicks on the sixth view reach _internalCallbackOnClick,
 * which calls gotoSettings on whatever model is set at that moment.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

/**
 * Implements the listener interface so that the OnClickListener created in the constructor can
 * route clicks back here with a source id.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding  implements com.wz.digital.wczd.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The seven id-bearing views take slots 6 to 12. Slots 1 to 5 are views without ids that
        // the expressions write to, and slot 0 is the root.
        sViewsWithIds.put(R.id.my_info_ll, 6);
        sViewsWithIds.put(R.id.my_salary_ll, 7);
        sViewsWithIds.put(R.id.my_attend_ll, 8);
        sViewsWithIds.put(R.id.my_abouts_ll, 9);
        sViewsWithIds.put(R.id.my_download_ll, 10);
        sViewsWithIds.put(R.id.my_suggest_ll, 11);
        sViewsWithIds.put(R.id.beian_tv, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Single click handler built once in the constructor and attached during the first binding
     * pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, five expression targets and seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves observer slots 0 to 2, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.wz.digital.wczd.generated.callback.OnClickListener(this, 6);
        // Must run after mCallback6 is assigned: the pass it schedules sets the listener from that
        // field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 4 (0x10). That bit is in every mask executeBindings tests, 0x1f,
                // 0x1d, 0x1a and 0x10, so a full invalidation refreshes every view and reattaches
                // the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and leaves the binding unchanged.
        if (17 == variableId) {
            setViewModel((com.wz.digital.wczd.viewmodel.MyFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets flag 3 (0x8). Since 0x8 is in both 0x1d and 0x1a, the next pass
     * rereads both the company and the user data. A null model is allowed: the views then receive
     * null values and clicks do nothing.
     */
    public void setViewModel(@Nullable com.wz.digital.wczd.viewmodel.MyFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Returning true marks the change as needing a rebind, and unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCompanyInfoMutableLiveData((androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.CompanyInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelUserInfoLiveData((androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.UserInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelCompanyInfoMutableLiveDataGetValue((com.wz.digital.wczd.model.CompanyInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the company LiveData. Only fieldId 0 (a change of the whole value) sets flag 0x1,
     * which falls in the 0x1d company mask.
     */
    private boolean onChangeViewModelCompanyInfoMutableLiveData(androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.CompanyInfo> ViewModelCompanyInfoMutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the user LiveData. Flag 0x2 falls only in the 0x1a mask, so a user change leaves the
     * company views untouched.
     */
    private boolean onChangeViewModelUserInfoLiveData(androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.UserInfo> ViewModelUserInfoLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the current CompanyInfo object. Its change sets 0x4, which also selects the 0x1d
     * company branch.
     */
    private boolean onChangeViewModelCompanyInfoMutableLiveDataGetValue(com.wz.digital.wczd.model.CompanyInfo ViewModelCompanyInfoMutableLiveDataGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive while the views
        // are being written set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCompanyInfoMutableLiveDataGetValuePhotourl = null;
        java.lang.String viewModelUserInfoLiveDataGetValueUsername = null;
        java.lang.String viewModelCompanyInfoMutableLiveDataGetValueJobDept = null;
        java.lang.String viewModelCompanyInfoMutableLiveDataGetValueSubcompanyname = null;
        // Reads the model field once, so the whole pass uses one model even if setViewModel runs
        // concurrently.
        com.wz.digital.wczd.viewmodel.MyFragmentViewModel viewModel = mViewModel;

        // 0x1f is the union of all five flags; any dirty bit enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1d covers flags 0, 2, 3 and 4. For example, a company LiveData update (0x1) gives
            // 0x1 & 0x1d = 0x1 and reruns this branch, while a user update (0x2) gives 0 and skips
            // it.
            if ((dirtyFlags & 0x1dL) != 0) {
                    // read viewModel.companyInfoMutableLiveData
                    androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.CompanyInfo> viewModelCompanyInfoMutableLiveData = null;
                    // read viewModel.companyInfoMutableLiveData.getValue()
                    com.wz.digital.wczd.model.CompanyInfo viewModelCompanyInfoMutableLiveDataGetValue = null;

                    if (viewModel != null) {
                        viewModelCompanyInfoMutableLiveData = viewModel.getCompanyInfoMutableLiveData();
                    }
                    // Re-registering on every pass moves the observer when the model or its
                    // LiveData changes. A null model registers null, so no company LiveData stays
                    // observed.
                    updateLiveDataRegistration(0, viewModelCompanyInfoMutableLiveData);


                    if (viewModelCompanyInfoMutableLiveData != null) {
                        viewModelCompanyInfoMutableLiveDataGetValue = viewModelCompanyInfoMutableLiveData.getValue();
                    }
                    // Observes the CompanyInfo value itself in slot 2, so property changes inside
                    // it trigger a rebind even when the LiveData keeps the same object.
                    updateRegistration(2, viewModelCompanyInfoMutableLiveDataGetValue);


                    // With no model, no LiveData or no value, the three strings stay null and the
                    // views below are given null.
                    if (viewModelCompanyInfoMutableLiveDataGetValue != null) {
                        // read viewModel.companyInfoMutableLiveData.getValue().photourl
                        viewModelCompanyInfoMutableLiveDataGetValuePhotourl = viewModelCompanyInfoMutableLiveDataGetValue.getPhotourl();
                        // read viewModel.companyInfoMutableLiveData.getValue().jobDept
                        viewModelCompanyInfoMutableLiveDataGetValueJobDept = viewModelCompanyInfoMutableLiveDataGetValue.getJobDept();
                        // read viewModel.companyInfoMutableLiveData.getValue().subcompanyname
                        viewModelCompanyInfoMutableLiveDataGetValueSubcompanyname = viewModelCompanyInfoMutableLiveDataGetValue.getSubcompanyname();
                    }
            }
            // 0x1a covers flags 1, 3 and 4, so a user update or a new model reruns this branch.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.userInfoLiveData
                    androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.UserInfo> viewModelUserInfoLiveData = null;
                    // read viewModel.userInfoLiveData.getValue()
                    com.wz.digital.wczd.model.UserInfo viewModelUserInfoLiveDataGetValue = null;

                    if (viewModel != null) {
                        viewModelUserInfoLiveData = viewModel.getUserInfoLiveData();
                    }
                    // Only the LiveData is observed here; the UserInfo value is not registered, so
                    // changes inside it only show after the next LiveData update or invalidation.
                    updateLiveDataRegistration(1, viewModelUserInfoLiveData);


                    if (viewModelUserInfoLiveData != null) {
                        viewModelUserInfoLiveDataGetValue = viewModelUserInfoLiveData.getValue();
                    }


                    // A null UserInfo leaves the username null.
                    if (viewModelUserInfoLiveDataGetValue != null) {
                        // read viewModel.userInfoLiveData.getValue().username
                        viewModelUserInfoLiveDataGetValueUsername = viewModelUserInfoLiveDataGetValue.getUsername();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1dL) != 0) {
            // api target 1

            com.wz.digital.wczd.util.ImageHelper.loadImageCircle(this.mboundView1, viewModelCompanyInfoMutableLiveDataGetValuePhotourl);
            // Runs under the same 0x1d mask as the reads, so these views are written only when
            // their source values were recomputed in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCompanyInfoMutableLiveDataGetValueJobDept);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCompanyInfoMutableLiveDataGetValueSubcompanyname);
        }
        // The username view is refreshed only in a pass whose flags include 1, 3 or 4.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserInfoLiveDataGetValueUsername);
        }
        // Only flag 4 selects this branch, and only invalidateAll sets it, so the listener is
        // attached during a full invalidation and is not reattached when only the model changes.
        // The callback reads mViewModel at click time, so it stays current.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.mboundView5.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each source id corresponds to one listener; 6 is the only one this layout creates.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.wz.digital.wczd.viewmodel.MyFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click before any setViewModel call, or after setting null, is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.gotoSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelCompanyInfoMutableLiveData
        flag 1 (0x2L): viewModelUserInfoLiveData
        flag 2 (0x4L): viewModelCompanyInfoMutableLiveDataGetValue
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
