/*
 * Fills an agenda row from an Agenda: the work-plan title goes to an untitled text view and the
 * begin time goes to tvTime. setItem stores the item and sets bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings reads both getters and writes both texts whenever either bit is set. The
 * Agenda is never registered for field changes, so only a new setItem or invalidateAll refreshes
 * the row.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class ItemAgendaBindingImpl extends ItemAgendaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only arrow needs an ID entry; the root, the title text and tvTime take slots 0, 1 and 2
        // and are found by mapBindings without one.
        sViewsWithIds.put(R.id.arrow, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemAgendaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAgendaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // tvTime is bound as well as exposed, so its tag is cleared like the other bound views.
        this.tvTime.setTag(null);
        setRootTag(root);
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
        // Variable id 6 maps to setItem; the cast throws ClassCastException if the value is
        // neither an Agenda nor null.
        if (6 == variableId) {
            setItem((com.wz.digital.wczd.model.Agenda) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.Agenda Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemWorkPlanTitle = null;
        java.lang.String itemBeginTime = null;
        com.wz.digital.wczd.model.Agenda item = mItem;

        // Mask 0x3 covers both a new item (0x1) and a full invalidation (0x2); for example, after
        // setItem the flags are 0x1, 0x1 & 0x3 = 0x1, so both getters run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null and are still written, so a cleared row
                // shows no title or time.
                if (item != null) {
                    // read item.workPlanTitle
                    itemWorkPlanTitle = item.getWorkPlanTitle();
                    // read item.beginTime
                    itemBeginTime = item.getBeginTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemWorkPlanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemBeginTime);
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
