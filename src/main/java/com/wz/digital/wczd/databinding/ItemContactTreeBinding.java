/*
 * Declares the typed binding for the item_contact_tree layout. It exposes no public view fields
 * and only holds the bound Organization in mItem. The inflate overloads lead into inflateInternal
 * with this layout, and bind wraps an existing view of it. setItem and the rendering live in the
 * concrete subclass.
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
import com.wz.digital.wczd.model.Organization;

public abstract class ItemContactTreeBinding extends ViewDataBinding {
  /**
   * Bindable Organization read by getItem and assigned by the subclass's setItem.
   */
  @Bindable
  protected Organization mItem;

  protected ItemContactTreeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Organization item);

  @Nullable
  public Organization getItem() {
    return mItem;
  }

  @NonNull
  public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload calls this one, adding the default component.
    return ViewDataBinding.<ItemContactTreeBinding>inflateInternal(inflater, R.layout.item_contact_tree, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the view detached, so the caller must add the root to a parent.
    return ViewDataBinding.<ItemContactTreeBinding>inflateInternal(inflater, R.layout.item_contact_tree, null, false, component);
  }

  @NonNull
  public static ItemContactTreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactTreeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_contact_tree for the cast to hold.
    return (ItemContactTreeBinding)bind(component, view, R.layout.item_contact_tree);
  }
}
