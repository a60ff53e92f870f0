/*
 * Concrete binding for fragment_homepage. Its constructor resolves a FrameLayout root plus
 * thirteen id-bearing views through mapBindings and the sViewsWithIds table, then casts them into
 * the superclass's fields. No variables or observed fields exist, so the dirty-flag cycle
 * (invalidateAll sets the flag, executeBindings clears it) carries no expressions.
 */
package com.wz.digital.wczd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wz.digital.wczd.R;

public class FragmentHomepageBindingImpl extends FragmentHomepageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The thirteen ids get slots 1 to 13. Slot 0 is left for the root FrameLayout, which has
        // no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_scrollview, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.menu_gridview, 3);
        sViewsWithIds.put(R.id.rl_announce_container, 4);
        sViewsWithIds.put(R.id.announce_recycler, 5);
        sViewsWithIds.put(R.id.news_tablayout, 6);
        sViewsWithIds.put(R.id.news_viewpager, 7);
        sViewsWithIds.put(R.id.header_container, 8);
        sViewsWithIds.put(R.id.company, 9);
        sViewsWithIds.put(R.id.img_company_choose, 10);
        sViewsWithIds.put(R.id.search_bar, 11);
        sViewsWithIds.put(R.id.tv_version_change, 12);
        sViewsWithIds.put(R.id.scanner, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root slot plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, not the slot numbers.
        // For example, bindings[5] (announce_recycler) is the first argument, and bindings[13]
        // (scanner) is the eleventh.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.wz.digital.wczd.view.MyGridView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // The root is cast to FrameLayout; a root of any other class would throw
        // ClassCastException here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only flag and stands for no expression.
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
        // Every variableId is accepted and its value dropped, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, the pass only resets mDirtyFlags under the lock that invalidateAll
        // and hasPendingBindings also take.
        synchronized(this) {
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
