/*
 * Declares the binding type for the menu item layout. It exposes the icon container and title
 * views as public fields and keeps the Menu being shown. Static inflate and bind overloads build
 * or wrap R.layout.item_menu. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it. The concrete
 * subclass passes both views into the constructor and implements setItem to store the Menu and
 * schedule a refresh.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.Menu;

public abstract class ItemMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llIconContainer;

  @NonNull
  public final TextView title;

  @Bindable
  protected Menu mItem;

  protected ItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llIconContainer,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIconContainer = llIconContainer;
    this.title = title;
  }

  public abstract void setItem(@Nullable Menu item);

  @Nullable
  public Menu getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuBinding>inflateInternal(inflater, R.layout.item_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ItemMenuBinding>inflateInternal(inflater, R.layout.item_menu, null, false, component);
  }

  public static ItemMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an item_menu layout.
    return (ItemMenuBinding)bind(component, view, R.layout.item_menu);
  }
}
