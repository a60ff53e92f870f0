/*
 * Base type of the binding for the item_pendingitem_search layout: it keeps the bound PendingItem
 * in mItem and leaves setItem to a subclass. The static inflate and bind methods create a binding
 * for that layout or attach one to an existing view. Each overload without a component passes
 * DataBindingUtil's default component to the deprecated overload that takes one.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.PendingItem;

public abstract class ItemPendingitemSearchBinding extends ViewDataBinding {
  @Bindable
  protected PendingItem mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and it is passed
   * through unchanged.
   */
  protected ItemPendingitemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable PendingItem item);

  @Nullable
  public PendingItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPendingitemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout params and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPendingitemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPendingitemSearchBinding>inflateInternal(inflater, R.layout.item_pendingitem_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPendingitemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPendingitemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false creates the view detached, so it gets no layout params from any
    // parent.
    return ViewDataBinding.<ItemPendingitemSearchBinding>inflateInternal(inflater, R.layout.item_pendingitem_search, null, false, component);
  }

  public static ItemPendingitemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPendingitemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_pendingitem_search layout; the cast relies on
    // bind returning a binding of this type for that layout id.
    return (ItemPendingitemSearchBinding)bind(component, view, R.layout.item_pendingitem_search);
  }
}
