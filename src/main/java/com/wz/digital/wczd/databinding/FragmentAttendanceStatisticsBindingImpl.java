/*
 * Concrete binding for the attendance statistics layout. The id table assigns slots 1 to 10 to the
 * month views and 11 to 20 to the year views, and mapBindings fills a 21-slot array from the tree
 * with the root LinearLayout in slot 0. The private constructor then reorders those slots into the
 * parent's alphabetical parameter list. No variables exist, so the dirty flags only record a
 * pending pass, which executeBindings clears without touching the views.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class FragmentAttendanceStatisticsBindingImpl extends FragmentAttendanceStatisticsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Month views take slots 1 through 10 in this listed order, and each year view sits
        // exactly ten slots above its month counterpart.
        sViewsWithIds.put(R.id.month_pie_chart, 1);
        sViewsWithIds.put(R.id.month_workday, 2);
        sViewsWithIds.put(R.id.month_cd, 3);
        sViewsWithIds.put(R.id.month_sj, 4);
        sViewsWithIds.put(R.id.month_bj, 5);
        sViewsWithIds.put(R.id.month_nxj, 6);
        sViewsWithIds.put(R.id.month_hlj, 7);
        sViewsWithIds.put(R.id.month_hsj, 8);
        sViewsWithIds.put(R.id.month_cj, 9);
        sViewsWithIds.put(R.id.month_wjdk, 10);
        sViewsWithIds.put(R.id.year_pie_chart, 11);
        sViewsWithIds.put(R.id.year_workday, 12);
        sViewsWithIds.put(R.id.year_cd, 13);
        sViewsWithIds.put(R.id.year_sj, 14);
        sViewsWithIds.put(R.id.year_bj, 15);
        sViewsWithIds.put(R.id.year_nxj, 16);
        sViewsWithIds.put(R.id.year_hlj, 17);
        sViewsWithIds.put(R.id.year_hsj, 18);
        sViewsWithIds.put(R.id.year_cj, 19);
        // Slot 20 is the highest, which is why the array below is sized 21.
        sViewsWithIds.put(R.id.year_wjdk, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAttendanceStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 plus twenty id-bearing views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAttendanceStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical order, not slot order: monthBj comes first
        // and reads bindings[5], the slot given to R.id.month_bj above, and monthWorkday comes
        // tenth with bindings[2]. A mismatched index would hand the wrong view to a field, or
        // throw ClassCastException where a PieChart and a TextView were swapped.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.github.mikephil.charting.charts.PieChart) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (com.github.mikephil.charting.charts.PieChart) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the lone "null" flag so one pass is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id while storing nothing, because the layout has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the constructor registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; the text and chart contents are set elsewhere.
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
