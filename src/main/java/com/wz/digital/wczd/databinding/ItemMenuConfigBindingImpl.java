/*
 * Fills a menu configuration row from one Menu: an icon loaded through Menu.loadImageRoundCorner,
 * a second ImageView whose drawable resource and visibility come from the item, and a title
 * TextView. Item replacement and item change reports set bit 0x1 of a dirty mask kept under a lock
 * on this, and invalidateAll sets bit 0x2. executeBindings snapshots and clears the mask, then
 * writes all four properties when either bit is set. The Menu is observed through local field slot
 * 0, so changes it reports also schedule a pass.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMenuConfigBindingImpl extends ItemMenuConfigBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view has a tagged slot, so no id lookup table is built.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemMenuConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root RelativeLayout, 1 the icon ImageView, 2 the resource ImageView
        // and 3 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMenuConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the initial pass so that the second ImageView gets its resource and visibility
        // even before setItem runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with 0x2; any pending 0x1 bit is not needed, because 0x2
                // passes the same 0x3 test.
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
        // Only id 6 stores a value; any other id returns false.
        if (6 == variableId) {
            setItem((com.wz.digital.wczd.model.Menu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.Menu Item) {
        // Moves the slot-0 listener to the new Menu before storing it, so its later change reports
        // are heard.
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
                return onChangeItem((com.wz.digital.wczd.model.Menu) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.Menu Item, int fieldId) {
        // Only field id 0 marks the item dirty; every other field id is ignored.
        if (fieldId == 0) {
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
            // Copying and zeroing under the lock keeps bits set during the view updates for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMenuIcon = null;
        // These defaults apply when the item is null. Visibility 0 equals View.VISIBLE, so a null
        // item makes the second ImageView visible rather than hidden.
        int itemResource = 0;
        int itemVisiable = 0;
        java.lang.String itemMenuTitle = null;
        com.wz.digital.wczd.model.Menu item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.menuIcon
                    itemMenuIcon = item.getMenuIcon();
                    // read item.resource
                    itemResource = item.getResource();
                    // read item.visiable
                    itemVisiable = item.getVisiable();
                    // read item.menuTitle
                    itemMenuTitle = item.getMenuTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.wz.digital.wczd.model.Menu.loadImageRoundCorner(this.mboundView1, itemMenuIcon, 10);
            // The int from getResource is used directly as a drawable resource id.
            this.mboundView2.setImageResource(itemResource);
            // getVisiable is passed straight through as a View visibility constant, such as
            // View.VISIBLE (0) or View.GONE (8).
            this.mboundView2.setVisibility(itemVisiable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemMenuTitle);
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
