/*
 * Binds a VersionLog to the item_version row: the summury text goes to the content view and the
 * version title goes to the title view. The new icon is only captured, never written. Setting the
 * item, or an any-property change on it, raises dirty bit 0x1, and invalidateAll raises bit 0x2.
 * executeBindings reads both strings and writes both views when either bit is set.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class ItemVersionBindingImpl extends ItemVersionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // new_icon carries no binding tag, so it is found by its id and placed at index 3 of the
        // array that mapBindings returns.
        sViewsWithIds.put(R.id.new_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices follow the layout: 1 is the title, 2 the content and 3 the icon. The 1
        // passed first reserves one observable slot for the item.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Only tagged views are cleared here. newIcon was matched by id and has no binding tag to
        // clear.
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.versionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x2 alone, which still falls inside
                // the 0x3 mask.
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
        // 6: variable id of "item"
        if (6 == variableId) {
            setItem((com.wz.digital.wczd.model.VersionLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.wz.digital.wczd.model.VersionLog Item) {
        // Registers the item in slot 0 so that its property callbacks reach onFieldChange below.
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
                return onChangeItem((com.wz.digital.wczd.model.VersionLog) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.VersionLog Item, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            // Only an any-property notice (field id 0) marks the item dirty and forces a rebind.
            // Notices for single properties return false.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Copying and then zeroing under the lock keeps changes that arrive mid-pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemSummury = null;
        java.lang.String itemVersionTitle = null;
        com.wz.digital.wczd.model.VersionLog item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, and null is then written to both text
                // views.
                if (item != null) {
                    // read item.summury
                    itemSummury = item.getSummury();
                    // read item.versionTitle
                    itemVersionTitle = item.getVersionTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemSummury);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionTitle, itemVersionTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
