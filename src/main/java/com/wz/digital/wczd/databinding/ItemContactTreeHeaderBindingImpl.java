/*
 * Implements the contact tree header binding, in which only title is bound, to the ContactHeader's
 * title; arrow is found by id and left untouched here. setItem sets bit 0x1, and a title change
 * reported through onChangeItem sets 0x2. invalidateAll, called from the constructor, sets 0x4.
 * executeBindings takes and clears the bits under the lock and rewrites the title when any of them
 * is set.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

public class ItemContactTreeHeaderBindingImpl extends ItemContactTreeHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // arrow has no binding expression, so it is found by its id and placed in slot 2, after
        // the container (0) and the title (1).
        sViewsWithIds.put(R.id.arrow, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;

    public ItemContactTreeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots in the bindings array, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemContactTreeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Must run after the fields are assigned, because it replaces the initial all-ones dirty
        // value with the refresh bit 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setItem((com.wz.digital.wczd.model.ContactHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.ContactHeader Item) {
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
                return onChangeItem((com.wz.digital.wczd.model.ContactHeader) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.ContactHeader Item, int fieldId) {
        // Field id 0 means the whole header changed, and 14 maps to title (bit 0x2) per the flag
        // mapping. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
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
            // Taking and zeroing the bits in one locked step keeps a concurrent setItem from being
            // cleared before it is seen.
            mDirtyFlags = 0;
        }
        com.wz.digital.wczd.model.ContactHeader item = mItem;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null item leaves itemTitle null, and null is what the title view receives.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
