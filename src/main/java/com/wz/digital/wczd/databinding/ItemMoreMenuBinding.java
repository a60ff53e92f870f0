/*
 * Declares the binding type for the more-menu layout. It exposes the title TextView and a
 * MyGridView as public fields and declares no data variable. Static inflate and bind overloads
 * create or wrap R.layout.item_more_menu. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. No binding expression
 * writes to either view, so the caller must fill the grid and set the title.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.view.MyGridView;

public abstract class ItemMoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final MyGridView moreMenuGridview;

  @NonNull
  public final TextView title;

  protected ItemMoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyGridView moreMenuGridview,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreMenuGridview = moreMenuGridview;
    this.title = title;
  }

  @NonNull
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMoreMenuBinding>inflateInternal(inflater, R.layout.item_more_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must attach the returned
    // root.
    return ViewDataBinding.<ItemMoreMenuBinding>inflateInternal(inflater, R.layout.item_more_menu, null, false, component);
  }

  public static ItemMoreMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoreMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an item_more_menu layout.
    return (ItemMoreMenuBinding)bind(component, view, R.layout.item_more_menu);
  }
}
