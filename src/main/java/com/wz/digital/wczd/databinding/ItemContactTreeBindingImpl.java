/*
 * Implements the contact tree row binding, in which one TextView, labelTv, shows the
 * Organization's orgName followed directly by its count. setItem sets bit 0x1, an orgName change
 * reported to onChangeItem sets 0x2, and invalidateAll sets 0x4. executeBindings takes and clears
 * these bits and rebuilds the label when any of them is set. Both views are held privately,
 * because the base class exposes none.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemContactTreeBindingImpl extends ItemContactTreeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView labelTv;

    public ItemContactTreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: index 0 is the LinearLayout root and index 1 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemContactTreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.labelTv = (android.widget.TextView) bindings[1];
        this.labelTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and falls inside the 0x7 mask, so the label is
                // rebuilt even before any item is set.
                mDirtyFlags = 0x4L;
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
        if (6 == variableId) {
            setItem((com.wz.digital.wczd.model.Organization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.Organization Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.wz.digital.wczd.model.Organization) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.Organization Item, int fieldId) {
        // Only id 0 (the whole object) and id 11 (orgName, bit 0x2) are tracked. Any other id
        // returns false and causes no redraw.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatItemOrgNameItemCount = null;
        com.wz.digital.wczd.model.Organization item = mItem;
        java.lang.String itemCount = null;
        java.lang.String itemOrgName = null;

        // 0x7 covers all three bits, so a new item, an orgName change or a refresh rebuilds the
        // whole label from both getters.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.orgName
                    itemOrgName = item.getOrgName();
                    // read item.count
                    itemCount = item.getCount();
                }

                    // The two strings are joined with no separator: orgName "Finance" and count
                    // "(12)" give "Finance(12)". Any spacing must therefore come from the values
                    // themselves.
                    stringFormatItemOrgNameItemCount = (itemOrgName) + (itemCount);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTv, stringFormatItemOrgNameItemCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): orgName
        flag 2 (0x4L): null
    flag mapping end*/
}
