/*
 * Declares the binding type for the menu configuration row. It keeps the Menu being shown but
 * exposes no view fields, so the subclass owns every view. Static inflate and bind overloads
 * create or wrap R.layout.item_menu_config. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one. setItem is
 * abstract, and the subclass uses it to store the Menu and request a rebind.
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
import com.wz.digital.wczd.model.Menu;

public abstract class ItemMenuConfigBinding extends ViewDataBinding {
  /**
   * Read through getItem and by the subclass when it fills its views; the subclass's setItem
   * writes it.
   */
  @Bindable
  protected Menu mItem;

  /**
   * Receives no views, so the four views the subclass binds can be changed only through the Menu
   * it shows.
   */
  protected ItemMenuConfigBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Menu item);

  @Nullable
  public Menu getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMenuConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuConfigBinding>inflateInternal(inflater, R.layout.item_menu_config, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // somewhere.
    return ViewDataBinding.<ItemMenuConfigBinding>inflateInternal(inflater, R.layout.item_menu_config, null, false, component);
  }

  public static ItemMenuConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to an item_menu_config layout.
    return (ItemMenuConfigBinding)bind(component, view, R.layout.item_menu_config);
  }
}
