/*
 * Implements the announcement row binding. The constructor collects the layout's views, then
 * invalidateAll schedules a first full redraw. setItem stores the Announcement, registers it as
 * observable slot 0, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and
 * clears the dirty bits and copies doccreatername, receiveDate and noticeTitle into sourceTv,
 * timeTv and title. The methods read and write mDirtyFlags under synchronized(this), so setters
 * and the binding pass can run on different threads.
 */
package com.wz.digital.wczd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

public class ItemAnnouncementBindingImpl extends ItemAnnouncementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 4, 5 and 6 in the bindings
        // array; slots 0 to 3 hold the container and the three bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.title_ll, 5);
        sViewsWithIds.put(R.id.readed_tv, 6);
    }

    public ItemAnnouncementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot per collected view, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable fields this binding tracks: only item, at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.container.setTag(null);
        this.sourceTv.setTag(null);
        this.timeTv.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, which discards pending item
                // bits. Bit 0x2 alone still passes the 0x3 mask in executeBindings, so every bound
                // text view is rewritten.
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
        // 6 is the same property id that setItem passes to notifyPropertyChanged. Any other id
        // returns false and leaves the state unchanged.
        if (6 == variableId) {
            setItem((com.wz.digital.wczd.model.Announcement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.wz.digital.wczd.model.Announcement Item) {
        // Moves the change listener from the previous item to the new one, or drops it when the
        // new item is null, before the item is stored.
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
        // Only a whole-object change (field id 0) marks the item dirty; any other property id
        // returns false and triggers no redraw.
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
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wz.digital.wczd.model.Announcement item = mItem;
        java.lang.String itemReceiveDate = null;
        java.lang.String itemNoticeTitle = null;
        java.lang.String itemDoccreatername = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three strings stay null, and null is what the text views
                // are given.
                if (item != null) {
                    // read item.receiveDate
                    itemReceiveDate = item.getReceiveDate();
                    // read item.noticeTitle
                    itemNoticeTitle = item.getNoticeTitle();
                    // read item.doccreatername
                    itemDoccreatername = item.getDoccreatername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceTv, itemDoccreatername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, itemReceiveDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemNoticeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
