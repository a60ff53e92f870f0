/*
 * Implements the fragment_attendance_outside binding. It maps the view tree into nine slots and
 * passes slots 1 to 8 to the parent's fields. With no variables, the only state is mDirtyFlags,
 * always read and written under synchronized(this). invalidateAll sets its single bit 0x1L and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero. setVariable never reads its arguments.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

public class FragmentAttendanceOutsideBindingImpl extends FragmentAttendanceOutsideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 for the named views. Slot 0 is the root LinearLayout, so mapBindings is
        // given 9.
        sViewsWithIds.put(R.id.sign_name, 1);
        sViewsWithIds.put(R.id.sign_num, 2);
        sViewsWithIds.put(R.id.rili_img, 3);
        sViewsWithIds.put(R.id.map_calendar_tv, 4);
        sViewsWithIds.put(R.id.map_time_tv, 5);
        sViewsWithIds.put(R.id.location_tv, 6);
        sViewsWithIds.put(R.id.map, 7);
        sViewsWithIds.put(R.id.sign_btn, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAttendanceOutsideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAttendanceOutsideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order: signBtn is the sixth argument but
        // comes from slot 8, and signName comes from slot 1. A view of the wrong type at an id
        // makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.amap.api.maps2d.MapView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1L with a rebind requested, so hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses. Setting it is enough to make
                // hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
        // The id and value are never examined, and true is returned for every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is all this method does. Afterwards hasPendingBindings returns false
            // until invalidateAll runs.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
