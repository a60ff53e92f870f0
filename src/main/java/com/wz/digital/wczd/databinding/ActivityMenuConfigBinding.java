/*
 * Base type for the menu configuration layout binding. It holds a grid of common menu entries and
 * a list of further entries, and it has no bindable variable. The static factories inflate or bind
 * R.layout.activity_menu_config, falling back to DataBindingUtil.getDefaultComponent when no
 * component is given. The concrete subclass passes in both views through the protected
 * constructor.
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
import com.wz.digital.wczd.view.MyGridView;

public abstract class ActivityMenuConfigBinding extends ViewDataBinding {
  @NonNull
  public final MyGridView commonMenuGridview;

  @NonNull
  public final RecyclerView moreMenuRv;

  protected ActivityMenuConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyGridView commonMenuGridview,
      RecyclerView moreMenuRv) {
    // The subclass passes 0, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonMenuGridview = commonMenuGridview;
    this.moreMenuRv = moreMenuRv;
  }

  @NonNull
  public static ActivityMenuConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only sized by it.
    return ViewDataBinding.<ActivityMenuConfigBinding>inflateInternal(inflater, R.layout.activity_menu_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenuConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityMenuConfigBinding>inflateInternal(inflater, R.layout.activity_menu_config, null, false, component);
  }

  public static ActivityMenuConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenuConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an already inflated view of this layout.
    return (ActivityMenuConfigBinding)bind(component, view, R.layout.activity_menu_config);
  }
}
