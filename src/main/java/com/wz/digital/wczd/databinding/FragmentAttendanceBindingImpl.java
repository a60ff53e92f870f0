/*
 * Implements the fragment_attendance binding. The public constructor has the library map the view
 * tree into a fourteen-slot array, and the private constructor passes slots 1 to 13 to the
 * parent's view fields in the parent's parameter order. Pending work is one long, mDirtyFlags,
 * always read and written under synchronized(this): invalidateAll sets a bit and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether any bit is set.
 * setVariable sends the vm id to setVm, which stores the reference and does nothing more.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

public class FragmentAttendanceBindingImpl extends FragmentAttendanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Gives each view id a slot from 1 to 13. Slot 0 is the root LinearLayout, which is why
        // mapBindings is given 14.
        sViewsWithIds.put(R.id.sign_name, 1);
        sViewsWithIds.put(R.id.sign_num, 2);
        sViewsWithIds.put(R.id.rili_img, 3);
        sViewsWithIds.put(R.id.map_calendar_tv, 4);
        sViewsWithIds.put(R.id.map_time_tv, 5);
        sViewsWithIds.put(R.id.location_tv, 6);
        sViewsWithIds.put(R.id.map, 7);
        sViewsWithIds.put(R.id.sign_in_checkbox, 8);
        sViewsWithIds.put(R.id.sign_in_time_tv, 9);
        sViewsWithIds.put(R.id.sign_out_checkbox, 10);
        sViewsWithIds.put(R.id.sign_out_time_tv, 11);
        sViewsWithIds.put(R.id.sign_btn_in, 12);
        sViewsWithIds.put(R.id.sign_btn_out, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAttendanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAttendanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the parent's parameters: signName is the tenth argument
        // but comes from slot 1, and locationTv is the first argument from slot 6. A view of a
        // different type at any id makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.amap.api.maps2d.MapView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.wz.digital.wczd.view.TextImageButton) bindings[12]
            , (com.wz.digital.wczd.view.TextImageButton) bindings[13]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with mDirtyFlags at 0x2L and a rebind requested, so hasPendingBindings
        // is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the value replaces any earlier bits rather than adding to them.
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
        // variable id of vm
        if (19 == variableId) {
            // Any other id returns false so the caller knows this layout has no such variable. An
            // object that is not an AttendanceFragmentViewModel throws ClassCastException here.
            setVm((com.wz.digital.wczd.viewmodel.AttendanceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.wz.digital.wczd.viewmodel.AttendanceFragmentViewModel Vm) {
        // Only the field is updated. No dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all this method does, so hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
