/*
 * Connects the work-bench layout to a WorkBenchFragmentViewModel. Two image views act as buttons
 * that call scrollToPre and scrollToNext on the current view model. The constructor maps ten
 * views, passes seven to the parent, creates one click callback per button with source IDs 7 and
 * 8, then calls invalidateAll. The first executeBindings sees bit 0x2 and attaches both callbacks.
 * Each click then comes back through _internalCallbackOnClick, which reads mVm at click time, not
 * at bind time.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class FragmentWorkBenchBindingImpl extends FragmentWorkBenchBinding  implements com.wz.digital.wczd.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 9 hold the views with IDs; slots 0 to 2, the root and the two image buttons,
        // are found by mapBindings without an ID entry.
        sViewsWithIds.put(R.id.calendar_title, 3);
        sViewsWithIds.put(R.id.calendarView, 4);
        sViewsWithIds.put(R.id.tv_more, 5);
        sViewsWithIds.put(R.id.tv_no_agenda, 6);
        sViewsWithIds.put(R.id.agenda_rv, 7);
        sViewsWithIds.put(R.id.tablayout, 8);
        sViewsWithIds.put(R.id.workbench_viewpager, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragmentWorkBenchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentWorkBenchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.haibin.calendarview.CalendarView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.wz.digital.wczd.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.wz.digital.wczd.generated.callback.OnClickListener(this, 8);
        // Sets bit 0x2 so the first pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of ORing it in; 0x2 is the bit that gates
                // listener setup in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes variable id 19 to setVm; any other id returns false so the caller learns this
        // binding has no such variable.
        if (19 == variableId) {
            setVm((com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 records the new view model, but executeBindings acts only on 0x2, so a new
            // view model does not re-attach listeners; clicks still reach it because they read mVm
            // when fired.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setVm that arrives during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel vm = mVm;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with: 7 from mboundView1 and 8
        // from mboundView2; any other value does nothing.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                // vm
                com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A null view model makes the press do nothing; the check uses the local copy
                // taken above.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.scrollToPre();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // vm
                com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // Same null rule as the previous button: with no view model the press is ignored.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.scrollToNext();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
