/*
 * Implements the contact search row binding with a separate dirty bit for each property. Besides
 * the item bit 0x1 and the full-refresh bit 0x40, onChangeItem sets one bit each for photourl,
 * userName, jobName, butxt and orgName. executeBindings masks the taken bits per view, so a change
 * to one property rewrites only the views that depend on it, while a new item or invalidateAll
 * rewrites all four. The company text is built from butxt and orgName, and the portrait goes
 * through ImageHelper.loadImageRoundCorner instead of a text setter.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemContactSearchUserBindingImpl extends ItemContactSearchUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs a slot by id alone, so every slot in the bindings array comes from a bound
        // view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout container;

    public ItemContactSearchUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: index 0 is the container, and indices 1 to 4 are the portrait, name, position
        // and company views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContactSearchUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.company.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.name.setTag(null);
        this.portrait.setTag(null);
        this.position.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No property uses 0x40, and every mask in executeBindings includes it, so setting
                // it forces all four views to be rewritten.
                mDirtyFlags = 0x40L;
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
                return onChangeItem((com.wz.digital.wczd.model.OrgUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.OrgUser Item, int fieldId) {
        // Field ids map to bits as in the flag mapping at the end of the class: 13 is photourl
        // (0x2), 16 userName (0x4), 7 jobName (0x8), 3 butxt (0x10) and 11 orgName (0x20). Id 0
        // means the whole object changed and sets the item bit.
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
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        com.wz.digital.wczd.model.OrgUser item = mItem;
        java.lang.String stringFormatInnerOrgNameButxtItemOrgNameItemButxt = null;
        java.lang.String itemUserName = null;
        java.lang.String itemJobName = null;
        java.lang.String itemPhotourl = null;
        java.lang.String itemOrgName = null;
        java.lang.String itemButxt = null;

        // 0x7f is the union of all seven bits; if none is set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x45 is item 0x1 plus userName 0x4 plus refresh 0x40. So name is re-read for a new
            // item, a userName change or a full refresh, but not for a jobName change (0x8).
            if ((dirtyFlags & 0x45L) != 0) {
                    if (item != null) {
                        // read item.userName
                        itemUserName = item.getUserName();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (item != null) {
                        // read item.photourl
                        itemPhotourl = item.getPhotourl();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (item != null) {
                        // read item.jobName
                        itemJobName = item.getJobName();
                    }
            }
            // 0x71 combines item, butxt (0x10), orgName (0x20) and refresh, because the company
            // text depends on both properties.
            if ((dirtyFlags & 0x71L) != 0) {


                    if (item != null) {
                        // read item.orgName
                        itemOrgName = item.getOrgName();
                        // read item.butxt
                        itemButxt = item.getButxt();
                    }

                    // For butxt "Sales" and orgName "East", the company text becomes "Sales-East".
                    stringFormatInnerOrgNameButxtItemOrgNameItemButxt = (itemButxt) + ("-");
                    stringFormatInnerOrgNameButxtItemOrgNameItemButxt = (stringFormatInnerOrgNameButxtItemOrgNameItemButxt) + (itemOrgName);
            }
        }
        if ((dirtyFlags & 0x71L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.company, stringFormatInnerOrgNameButxtItemOrgNameItemButxt);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemUserName);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The photo URL goes to the shared image helper with the constant 10 instead of a
            // plain setter. This runs only when bit 0x1, 0x2 or 0x40 is set.
            com.wz.digital.wczd.util.ImageHelper.loadImageRoundCorner(this.portrait, itemPhotourl, 10);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.position, itemJobName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): photourl
        flag 2 (0x4L): userName
        flag 3 (0x8L): jobName
        flag 4 (0x10L): butxt
        flag 5 (0x20L): orgName
        flag 6 (0x40L): null
    flag mapping end*/
}
