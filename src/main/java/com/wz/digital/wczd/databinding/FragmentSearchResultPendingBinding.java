/*
 * Holds typed references to the two id-bearing views of fragment_search_result_pending: a
 * LinearLayout loading container and a RecyclerView. The static inflate overloads build the view
 * tree and binding through ViewDataBinding, and bind wraps a view that was inflated elsewhere.
 * Either way a concrete subclass receives the located views and stores them in the final fields.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;

public abstract class FragmentSearchResultPendingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final RecyclerView recycler;

  protected FragmentSearchResultPendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingContainer,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingContainer = loadingContainer;
    this.recycler = recycler;
  }

  /**
   * Passes the default binding component. With attachToRoot false, root only supplies layout
   * parameters for the new tree.
   */
  @NonNull
  public static FragmentSearchResultPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultPendingBinding>inflateInternal(inflater, R.layout.fragment_search_result_pending, root, attachToRoot, component);
  }

  /**
   * Uses no parent and no attachment, so the caller adds the returned root to a container.
   */
  @NonNull
  public static FragmentSearchResultPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultPendingBinding>inflateInternal(inflater, R.layout.fragment_search_result_pending, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating. The cast holds only for views built from
   * fragment_search_result_pending.
   */
  public static FragmentSearchResultPendingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultPendingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchResultPendingBinding)bind(component, view, R.layout.fragment_search_result_pending);
  }
}
