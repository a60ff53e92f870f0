/*
 * Holds a typed reference to the RecyclerView of the fragment_search_result_contact layout, its
 * one id-bearing view. The static inflate overloads create the view tree together with the
 * binding, and bind wraps a view inflated elsewhere. Both paths go through ViewDataBinding and
 * return a concrete subclass that sets the final field.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;

public abstract class FragmentSearchResultContactBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected FragmentSearchResultContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  /**
   * Passes the default component along. With attachToRoot false, root only contributes layout
   * parameters.
   */
  @NonNull
  public static FragmentSearchResultContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultContactBinding>inflateInternal(inflater, R.layout.fragment_search_result_contact, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller is responsible for adding the returned root to a
   * container.
   */
  @NonNull
  public static FragmentSearchResultContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultContactBinding>inflateInternal(inflater, R.layout.fragment_search_result_contact, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating. The cast holds only for views built from
   * fragment_search_result_contact.
   */
  public static FragmentSearchResultContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchResultContactBinding)bind(component, view, R.layout.fragment_search_result_contact);
  }
}
