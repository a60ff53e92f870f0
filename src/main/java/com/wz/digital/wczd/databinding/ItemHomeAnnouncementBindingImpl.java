/*
 * Copies an Announcement's notice title and formatted receive date into two TextViews. A 64-bit
 * dirty mask, read and written only while synchronized on this, records pending work: bit 0x1 when
 * the item is replaced or reports a change, bit 0x2 when everything is invalidated. Setters and
 * change callbacks only set bits and request a rebind. executeBindings later snapshots and clears
 * the mask and rewrites both views if either bit was set. The constructor assigns every view field
 * before calling invalidateAll, because that call schedules the first pass that reads them.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemHomeAnnouncementBindingImpl extends ItemHomeAnnouncementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All three bound views come from tagged positions in the layout, so neither an include
        // table nor an id table is needed.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemHomeAnnouncementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root LinearLayout, slot 1 the title
        // TextView and slot 2 the date TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is reserved so that setItem can observe the Announcement.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once mapBindings has located the view, its tag is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings fills the views even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops any pending 0x1 bit; that is harmless
                // because 0x2 alone passes the 0x3 test in executeBindings.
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
        // Only id 6 is accepted, the same id setItem reports through notifyPropertyChanged; any
        // other id returns false so the caller knows nothing was stored.
        if (6 == variableId) {
            setItem((com.wz.digital.wczd.model.Announcement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.Announcement Item) {
        // Puts the new item in local field slot 0, which replaces the listener on the previous
        // item, so change reports from the new item reach onFieldChange.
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
                return onChangeItem((com.wz.digital.wczd.model.Announcement) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.wz.digital.wczd.model.Announcement Item, int fieldId) {
        // Only field id 0 marks the item dirty; any other field id returns false and leaves the
        // views unchanged.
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
            // The mask is copied and cleared inside the lock, so a change that arrives while the
            // views are being written sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNoticeTitle = null;
        java.lang.String itemFormatReceiveDate = null;
        com.wz.digital.wczd.model.Announcement item = mItem;

        // The mask 0x3 covers the item bit and the invalidate-all bit; after invalidateAll the
        // snapshot is 0x2, and 0x2 & 0x3 = 2, so the views are written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, and null is what the two TextViews are
                // given.
                if (item != null) {
                    // read item.noticeTitle
                    itemNoticeTitle = item.getNoticeTitle();
                    // read item.formatReceiveDate
                    itemFormatReceiveDate = item.getFormatReceiveDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemNoticeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemFormatReceiveDate);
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
