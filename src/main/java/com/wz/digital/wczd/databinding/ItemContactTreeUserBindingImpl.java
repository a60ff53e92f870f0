/*
 * Shows an OrgUser in a contact-tree row: its photo URL is loaded into a rounded image, and its
 * user name and job name fill two text views. Unlike the other row bindings here, setItem
 * registers the user as observable slot 0. Property changes reported by the OrgUser then arrive in
 * onFieldChange, each sets one dirty bit, and executeBindings redoes only the views whose bits are
 * set. Bit 0x1 means a new item and 0x10 a full invalidation; either one refreshes all three
 * views.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemContactTreeUserBindingImpl extends ItemContactTreeUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an ID entry; all four slots, the root and its three children, are found by
        // mapBindings through their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemContactTreeUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemContactTreeUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, index 0, is the one updateRegistration uses for the OrgUser.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setItem((com.wz.digital.wczd.model.OrgUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.OrgUser Item) {
        // Registration comes before the field is stored: it drops the listener on any previous
        // user and listens to the new one, and passing null only removes the old registration.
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
        // Only slot 0 exists, so any other localFieldId is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.wz.digital.wczd.model.OrgUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.OrgUser Item, int fieldId) {
        // fieldId 0 is the library's all-properties id and sets the same bit as a new item; the
        // other three ids each set one property bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // An unknown fieldId returns false, so this change does not request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wz.digital.wczd.model.OrgUser item = mItem;
        java.lang.String itemUserName = null;
        java.lang.String itemJobName = null;
        java.lang.String itemPhotourl = null;

        // 0x1f is every bit in use, so this block runs on any change; each inner mask joins one
        // property bit with the item and full-invalidation bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Worked case: a change with fieldId 16 sets 0x4; 0x4 & 0x15 is nonzero but 0x4 & 0x13
            // and 0x4 & 0x19 are zero, so only the user name is reread and rewritten.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (item != null) {
                        // read item.userName
                        itemUserName = item.getUserName();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (item != null) {
                        // read item.photourl
                        itemPhotourl = item.getPhotourl();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (item != null) {
                        // read item.jobName
                        itemJobName = item.getJobName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1

            com.wz.digital.wczd.util.ImageHelper.loadImageRoundCorner(this.mboundView1, itemPhotourl, 10);
        }
        // Uses the same mask as the matching read above, so the name view is written only when
        // itemUserName was just read; a null item writes null.
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemUserName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemJobName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): photourl
        flag 2 (0x4L): userName
        flag 3 (0x8L): jobName
        flag 4 (0x10L): null
    flag mapping end*/
}
