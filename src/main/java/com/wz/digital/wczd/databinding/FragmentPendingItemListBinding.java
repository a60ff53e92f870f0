/*
 * Holds typed references to the views of the fragment_pending_item_list layout and offers static
 * factories that produce them. The layout has a title row with two text views, a search field, a
 * content area holding a RecyclerView, and a separate no-data block with its own text. Callers
 * either inflate the layout through an inflate overload or wrap an already inflated view with
 * bind. Both routes go through ViewDataBinding and return a concrete subclass whose constructor
 * fills the final fields.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;

public abstract class FragmentPendingItemListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNoDataContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SearchRightPicEditText searchEt;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView workbenchClickMore;

  protected FragmentPendingItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent,
      LinearLayout llNoDataContainer,
      RecyclerView recycler,
      RelativeLayout rlTitle,
      SearchRightPicEditText searchEt,
      TextView tvNoData,
      TextView tvTitle,
      TextView workbenchClickMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.llNoDataContainer = llNoDataContainer;
    this.recycler = recycler;
    this.rlTitle = rlTitle;
    this.searchEt = searchEt;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
    this.workbenchClickMore = workbenchClickMore;
  }

  /**
   * Uses the library's default binding component. With attachToRoot true the inflated tree is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentPendingItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPendingItemListBinding>inflateInternal(inflater, R.layout.fragment_pending_item_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root gets no parent-derived layout
   * parameters until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentPendingItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPendingItemListBinding>inflateInternal(inflater, R.layout.fragment_pending_item_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_pending_item_list instead of inflating a new one.
   * The result is cast to this type, so the view must come from that layout.
   */
  public static FragmentPendingItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPendingItemListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPendingItemListBinding)bind(component, view, R.layout.fragment_pending_item_list);
  }
}
