/*
 * Binding for the download list layout in which no view depends on the model. It places nine
 * id-tagged views into fixed slots, hands them to the base class and registers no observers.
 * setViewModel only stores the model and executeBindings only clears the dirty flags, so a binding
 * pass never writes to any view.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDownloadListBindingImpl extends ActivityDownloadListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, so mapBindings places, for example,
        // R.id.recycler at index 6 and R.id.back_container at index 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wz.digital.wczd.R.id.back_container, 1);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.search_et, 2);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.share, 3);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.ll_content, 4);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.all_checkbox, 5);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.recycler, 6);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.ll_delete_container, 7);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.ll_no_data_container, 8);
        sViewsWithIds.put(com.wz.digital.wczd.R.id.tv_no_data, 9);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDownloadListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: slot 0 for mboundView0 and slots 1 to 9 for the ids listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, because this binding observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.wz.digital.lib_common.ui.SearchRightPicEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit set after construction, and it merely marks that a pass
                // is pending.
                mDirtyFlags = 0x2L;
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

    // 17 is the binding id of the viewModel variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setViewModel((com.wz.digital.wczd.viewmodel.DownloadListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.wz.digital.wczd.viewmodel.DownloadListViewModel ViewModel) {
        // The model is stored without marking any flag or requesting a rebind, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass, so hasPendingBindings reports false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
