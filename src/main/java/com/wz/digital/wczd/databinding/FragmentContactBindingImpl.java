/*
 * Concrete binding for the contact fragment layout. It maps a four-slot view array and keeps the
 * root LinearLayout and a TextView in slot 1 for itself. It creates one click callback with source
 * id 5, which the first executeBindings pass attaches to that TextView. On a click the callback
 * comes back through _internalCallbackOnClick, which reads the current view model and calls
 * jumpToOrganizationTree if one is set. setViewModel raises the viewModel flag and sends a
 * property-change notification, but only the "null" flag from invalidateAll leads to the listener
 * being attached.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class FragmentContactBindingImpl extends FragmentContactBinding  implements com.wz.digital.wczd.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is not in this table; the TextView stored in mboundView1 reaches that slot
        // through mapBindings rather than by id.
        sViewsWithIds.put(R.id.search_bar, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Created once in the constructor and attached in executeBindings; the 5 passed with it is the
     * sourceId the click handler switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, the TextView at 1, search_bar at 2, recycler at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects recycler before searchBar, so slot 3 is passed before slot 2.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Tags are cleared on both privately kept views once they have been mapped.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.wz.digital.wczd.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the "null" bit, the one executeBindings checks before attaching the
                // click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, including the all-ones initial value, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the only accepted id, and it is also the id that setViewModel reports to
        // notifyPropertyChanged.
        if (17 == variableId) {
            setViewModel((com.wz.digital.wczd.viewmodel.ContactFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.wz.digital.wczd.viewmodel.ContactFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the viewModel bit; executeBindings does not act on this bit alone, and no
            // binding expression depends on the model.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered for id 17 learn that the model changed, before the rebind is
        // requested.
        notifyPropertyChanged(17);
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
            // Snapshots the flags and clears them in one locked step, so a change that arrives
            // during the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy is not used further in this pass.
        com.wz.digital.wczd.viewmodel.ContactFragmentViewModel viewModel = mViewModel;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only sourceId 5, the id passed when mCallback5 was created, is handled; any other id is
        // ignored.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.wz.digital.wczd.viewmodel.ContactFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A null model makes the click do nothing instead of throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Calls through the local copy, so a concurrent setViewModel(null) after the
                    // check cannot cause a NullPointerException here.
                    viewModel.jumpToOrganizationTree();
                }
                // Ends case 5.
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
