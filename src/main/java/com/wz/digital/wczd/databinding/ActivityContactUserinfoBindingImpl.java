/*
 * Keeps the contact user-info views in step with the view model, whose LiveData holds an OrgUser.
 * Replacing the model, giving the LiveData a new value, or changing one OrgUser property each sets
 * its own bit in mDirtyFlags and leads to a rebind. executeBindings then takes and clears the
 * bits, calls only the getters whose bits are set and writes each result to its views. Two click
 * callbacks send taps on two rows back to onCall and onRedirect on the model. Every read or write
 * of the flags happens inside synchronized(this).
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so that both OnClickListener instances can call back into
 * _internalCallbackOnClick with their source id.
 */
public class ActivityContactUserinfoBindingImpl extends ActivityContactUserinfoBinding implements com.wz.digital.wczd.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this with the single
     * 0x4000 bit before the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * mCallback3 carries source id 1 and is attached to mboundView6; mCallback4 carries source id
     * 2 and is attached to mboundView10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityContactUserinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated views and fills a 16-slot array, placing each bound view
        // at its fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityContactUserinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: slot 0 watches the OrgUser value and slot 1 the LiveData
        // holding it, matching the cases in onFieldChange. Slots 5 and 4 fill the public company
        // and job fields.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Each tag served only to let mapBindings find its view, so it is cleared once the view is
        // held in a field.
        this.company.setTag(null);
        this.job.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view so the view can later be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.wz.digital.wczd.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.wz.digital.wczd.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass, which fills every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops the all-ones start value. The 0x4000 bit
                // alone passes every mask tested in executeBindings, so one pass refreshes
                // everything.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is waiting for executeBindings, which sets the flags back
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 17 is the binding id of the viewModel variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setViewModel((com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel) variable);
        }
        else {
            // Ids other than 17 are not handled here, and the false result tells the caller this
            // binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of every view's mask, so a new model, or null, refreshes all views
            // and re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property 17 before scheduling the rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names which registered observable fired. Slot 0 comes from
        // updateRegistration on the OrgUser and slot 1 from updateLiveDataRegistration on its
        // LiveData. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrgUserMutableLiveDataGetValue((com.wz.digital.wczd.model.OrgUser) object, fieldId);
            case 1 :
                return onChangeViewModelOrgUserMutableLiveData((androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.OrgUser>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind follows.
        return false;
    }
    // fieldId values are binding property ids; each marks its own dirty flag
    private boolean onChangeViewModelOrgUserMutableLiveDataGetValue(com.wz.digital.wczd.model.OrgUser ViewModelOrgUserMutableLiveDataGetValue, int fieldId) {
        // fieldId 0 signals that the whole OrgUser changed. It sets bit 0x1, which every view mask
        // contains, so all views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // Property ids not listed leave the flags untouched and return false, so no rebind is
        // requested.
        return false;
    }
    private boolean onChangeViewModelOrgUserMutableLiveData(androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.OrgUser> ViewModelOrgUserMutableLiveData, int fieldId) {
        // A new value in the LiveData sets 0x2, another bit found in every view mask, so the new
        // OrgUser is read in full.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null or 0. With no model or no OrgUser they keep those values, and
        // the views below receive them.
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueUserName = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueJobNameOrgName = null;
        int ViewModelOrgUserMutableLiveDataGetValueGenderImagesrc = 0;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueOrgName = null;
        com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel viewModel = mViewModel;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueEmail = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueBukrs = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueButxt = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueMobile = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueJobName = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueAllotNum = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValuePhotourl = null;
        java.lang.String ViewModelOrgUserMutableLiveDataGetValueUserId = null;

        // 0x7fff covers every bit from 0x1 to 0x4000, which includes each bit this class ever
        // sets.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // read viewModel.orgUserMutableLiveData
            androidx.lifecycle.MutableLiveData<com.wz.digital.wczd.model.OrgUser> viewModelOrgUserMutableLiveData = null;
            // read viewModel.orgUserMutableLiveData.getValue()
            com.wz.digital.wczd.model.OrgUser viewModelOrgUserMutableLiveDataGetValue = null;

            if (viewModel != null) {
                viewModelOrgUserMutableLiveData = viewModel.getOrgUserMutableLiveData();
            }
            // Registration runs on every pass, so the observer moves to whichever LiveData the
            // current model returns, or is dropped on null. Changes from a replaced model
            // therefore stop arriving.
            updateLiveDataRegistration(1, viewModelOrgUserMutableLiveData);

            if (viewModelOrgUserMutableLiveData != null) {
                viewModelOrgUserMutableLiveDataGetValue = viewModelOrgUserMutableLiveData.getValue();
            }
            // Watches the current OrgUser in the same way, so its property changes reach
            // onChangeViewModelOrgUserMutableLiveDataGetValue.
            updateRegistration(0, viewModelOrgUserMutableLiveDataGetValue);

            // Each getter is guarded by the same mask as the view it feeds. For example, fieldId 5
            // sets 0x20, which passes only this mask, so only getGenderImagesrc runs.
            if ((dirtyFlags & 0x4027L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().genderImagesrc
                ViewModelOrgUserMutableLiveDataGetValueGenderImagesrc = viewModelOrgUserMutableLiveDataGetValue.getGenderImagesrc();
            }
            if ((dirtyFlags & 0x400fL) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().photourl
                ViewModelOrgUserMutableLiveDataGetValuePhotourl = viewModelOrgUserMutableLiveDataGetValue.getPhotourl();
            }
            if ((dirtyFlags & 0x4107L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().butxt
                ViewModelOrgUserMutableLiveDataGetValueButxt = viewModelOrgUserMutableLiveDataGetValue.getButxt();
            }
            if ((dirtyFlags & 0x4207L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().mobile
                ViewModelOrgUserMutableLiveDataGetValueMobile = viewModelOrgUserMutableLiveDataGetValue.getMobile();
            }
            if ((dirtyFlags & 0x4017L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().userName
                ViewModelOrgUserMutableLiveDataGetValueUserName = viewModelOrgUserMutableLiveDataGetValue.getUserName();
            }
            if ((dirtyFlags & 0x4807L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().bukrs
                ViewModelOrgUserMutableLiveDataGetValueBukrs = viewModelOrgUserMutableLiveDataGetValue.getBukrs();
            }
            if ((dirtyFlags & 0x4407L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().email
                ViewModelOrgUserMutableLiveDataGetValueEmail = viewModelOrgUserMutableLiveDataGetValue.getEmail();
            }
            if ((dirtyFlags & 0x5007L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().userId
                ViewModelOrgUserMutableLiveDataGetValueUserId = viewModelOrgUserMutableLiveDataGetValue.getUserId();
            }
            // Job and org names are read together because the job view shows both joined by a
            // space. For example, jobName "Engineer" and orgName "Sales" give "Engineer Sales".
            if ((dirtyFlags & 0x40c7L) != 0) {
                if (viewModelOrgUserMutableLiveDataGetValue != null) {
                    // read viewModel.orgUserMutableLiveData.getValue().jobName
                    ViewModelOrgUserMutableLiveDataGetValueJobName = viewModelOrgUserMutableLiveDataGetValue.getJobName();
                    // read viewModel.orgUserMutableLiveData.getValue().orgName
                    ViewModelOrgUserMutableLiveDataGetValueOrgName = viewModelOrgUserMutableLiveDataGetValue.getOrgName();
                }
                ViewModelOrgUserMutableLiveDataGetValueJobNameOrgName = (ViewModelOrgUserMutableLiveDataGetValueJobName + " ") + ViewModelOrgUserMutableLiveDataGetValueOrgName;
            }
            if ((dirtyFlags & 0x6007L) != 0 && viewModelOrgUserMutableLiveDataGetValue != null) {
                // read viewModel.orgUserMutableLiveData.getValue().allotNum
                ViewModelOrgUserMutableLiveDataGetValueAllotNum = viewModelOrgUserMutableLiveDataGetValue.getAllotNum();
            }
        }
        if ((dirtyFlags & 0x4107L) != 0) {
            // butxt is written to two views, the public company field and mboundView9.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.company, ViewModelOrgUserMutableLiveDataGetValueButxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, ViewModelOrgUserMutableLiveDataGetValueButxt);
        }
        if ((dirtyFlags & 0x40c7L) != 0) {
            // The mask 0x40c7 holds both the jobName bit 0x40 and the orgName bit 0x80, so a
            // change to either rebuilds the joined text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.job, ViewModelOrgUserMutableLiveDataGetValueJobNameOrgName);
        }
        if ((dirtyFlags & 0x400fL) != 0) {
            // The photourl string is handed to ImageHelper.loadImageCircle, which does the image
            // loading for mboundView1.
            com.wz.digital.wczd.util.ImageHelper.loadImageCircle(this.mboundView1, ViewModelOrgUserMutableLiveDataGetValuePhotourl);
        }
        // Only invalidateAll sets 0x4000, so listeners are attached on the first pass and after a
        // full invalidation, never on data changes.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.mboundView10.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x4087L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, ViewModelOrgUserMutableLiveDataGetValueOrgName);
        }
        if ((dirtyFlags & 0x4047L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, ViewModelOrgUserMutableLiveDataGetValueJobName);
        }
        if ((dirtyFlags & 0x4807L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, ViewModelOrgUserMutableLiveDataGetValueBukrs);
        }
        if ((dirtyFlags & 0x5007L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, ViewModelOrgUserMutableLiveDataGetValueUserId);
        }
        if ((dirtyFlags & 0x6007L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, ViewModelOrgUserMutableLiveDataGetValueAllotNum);
        }
        if ((dirtyFlags & 0x4017L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelOrgUserMutableLiveDataGetValueUserName);
        }
        if ((dirtyFlags & 0x4027L) != 0) {
            // The int from getGenderImagesrc goes to Contact.setImageResource; it is 0 when no
            // OrgUser is present.
            com.wz.digital.wczd.model.Contact.setImageResource(this.mboundView3, ViewModelOrgUserMutableLiveDataGetValueGenderImagesrc);
        }
        if ((dirtyFlags & 0x4207L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, ViewModelOrgUserMutableLiveDataGetValueMobile);
        }
        if ((dirtyFlags & 0x4407L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, ViewModelOrgUserMutableLiveDataGetValueEmail);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor, so 1 means
        // mboundView6 and 2 means mboundView10.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A tap while no model is set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Tap on mboundView6, through mCallback3.
                    viewModel.onCall();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Tap on mboundView10, through mCallback4.
                    viewModel.onRedirect();
                }
                break;
            }
        }
    }
}
