/*
 * Holds a typed reference to the RecyclerView of the fragment_search_result_announce layout, the
 * only view there with an id. The static inflate overloads create the view tree and binding
 * through ViewDataBinding, while bind wraps a view that was already inflated. Each returns a
 * concrete subclass that fills the final field.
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

public abstract class FragmentSearchResultAnnounceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected FragmentSearchResultAnnounceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  /**
   * Uses the default binding component. attachToRoot controls whether the inflated root is added
   * to root or only sized by it.
   */
  @NonNull
  public static FragmentSearchResultAnnounceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultAnnounceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultAnnounceBinding>inflateInternal(inflater, R.layout.fragment_search_result_announce, root, attachToRoot, component);
  }

  /**
   * No parent is given and nothing is attached, so the caller places the returned root itself.
   */
  @NonNull
  public static FragmentSearchResultAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultAnnounceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultAnnounceBinding>inflateInternal(inflater, R.layout.fragment_search_result_announce, null, false, component);
  }

  /**
   * Builds the binding around an existing view. The cast only holds for views inflated from
   * fragment_search_result_announce.
   */
  public static FragmentSearchResultAnnounceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultAnnounceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchResultAnnounceBinding)bind(component, view, R.layout.fragment_search_result_announce);
  }
}
