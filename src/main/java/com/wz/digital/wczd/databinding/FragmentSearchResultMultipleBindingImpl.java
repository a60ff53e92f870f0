/*
 * Concrete binding for fragment_search_result_multiple that finds the root and twenty id-bearing
 * views in one pass. It then passes them to the parent constructor in that constructor's
 * alphabetical parameter order. No variables or observables are bound, so the rebind cycle only
 * moves a one-bit dirty flag. The constructor sets the flag and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class FragmentSearchResultMultipleBindingImpl extends FragmentSearchResultMultipleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the layout order: 1 and 2 hold the loading container and no-data text, and
        // then each section takes three slots in turn for container, list and "more" text. For
        // example, announce_container is 18, anncounce_rv is 19 and more_announce_tv is 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_container, 1);
        sViewsWithIds.put(R.id.result_no_data_tv, 2);
        sViewsWithIds.put(R.id.contact_container, 3);
        sViewsWithIds.put(R.id.contact_rv, 4);
        sViewsWithIds.put(R.id.more_contact_tv, 5);
        sViewsWithIds.put(R.id.agenda_container, 6);
        sViewsWithIds.put(R.id.agenda_rv, 7);
        sViewsWithIds.put(R.id.more_agenda_tv, 8);
        sViewsWithIds.put(R.id.todo_container, 9);
        sViewsWithIds.put(R.id.todo_rv, 10);
        sViewsWithIds.put(R.id.more_todo_tv, 11);
        sViewsWithIds.put(R.id.toread_container, 12);
        sViewsWithIds.put(R.id.toread_rv, 13);
        sViewsWithIds.put(R.id.more_toread_tv, 14);
        sViewsWithIds.put(R.id.done_container, 15);
        sViewsWithIds.put(R.id.done_rv, 16);
        sViewsWithIds.put(R.id.more_done_tv, 17);
        sViewsWithIds.put(R.id.announce_container, 18);
        sViewsWithIds.put(R.id.anncounce_rv, 19);
        sViewsWithIds.put(R.id.more_announce_tv, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchResultMultipleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 21 holds the root at index 0 plus the twenty mapped views at 1 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSearchResultMultipleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical order, not the slot order. For example, the third
        // argument is bindings[19], the slot of anncounce_rv, which becomes anncounceRv. Any new
        // id needs its slot placed at the matching parameter position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain root tag that mapBindings read. setRootTag then stores this binding on
        // the root for later lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, so this marks the whole binding stale before scheduling a
                // rebind.
                mDirtyFlags = 0x1L;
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
        // No variables are declared for this binding, so nothing is stored and true is returned
        // for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is reset under the lock that invalidateAll and hasPendingBindings also
            // take.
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
