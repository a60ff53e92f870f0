/*
 * Implements the fragment_attendance_record binding. The public constructor has the library map
 * the view tree into eight slots, and the private constructor passes slots 1 to 7 to the parent's
 * fields. The single long mDirtyFlags, always read and written under synchronized(this), tracks
 * pending work: invalidateAll sets 0x2L and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. setVariable sends the vm id to setVm, which
 * only stores the reference.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

public class FragmentAttendanceRecordBindingImpl extends FragmentAttendanceRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2. Slot 1 has no id entry here yet still holds kqGroupview, and slot 0 is
        // the root LinearLayout, so mapBindings is given 8.
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.calendarView, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.qd_groupview, 5);
        sViewsWithIds.put(R.id.qd_listview, 6);
        sViewsWithIds.put(R.id.tv_no_attendance_record, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAttendanceRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAttendanceRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order: calendarView is first but comes from slot 3,
        // and kqGroupview comes from slot 1, which the id table does not list. A view of the wrong
        // type in any slot makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ListView) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // kqGroupview gets its plain tag cleared, the same as the root. The constructor does this
        // to no other view.
        this.kqGroupview.setTag(null);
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
            // object that is not an AttendanceRecordViewModel throws ClassCastException here.
            setVm((com.wz.digital.wczd.viewmodel.AttendanceRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.wz.digital.wczd.viewmodel.AttendanceRecordViewModel Vm) {
        // Only the field changes. No dirty bit is set and no rebind is requested.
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
