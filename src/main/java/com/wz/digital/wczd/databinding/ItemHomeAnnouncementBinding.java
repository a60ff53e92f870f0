/*
 * Declares the binding type for the announcement row layout: it holds the Announcement being shown
 * and offers static factories that inflate or wrap R.layout.item_home_announcement. Each overload
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and forwards to the
 * overload that takes one. That overload asks ViewDataBinding to inflate or bind the layout and
 * returns the concrete binding the library builds for it. setItem is abstract, so the subclass
 * decides how a new item is recorded and when the views are refreshed.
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
import com.wz.digital.wczd.model.Announcement;

public abstract class ItemHomeAnnouncementBinding extends ViewDataBinding {
  @Bindable
  protected Announcement mItem;

  protected ItemHomeAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Announcement item);

  @Nullable
  public Announcement getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHomeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeAnnouncementBinding>inflateInternal(inflater, R.layout.item_home_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view is not in any
    // hierarchy and the caller must add it.
    return ViewDataBinding.<ItemHomeAnnouncementBinding>inflateInternal(inflater, R.layout.item_home_announcement, null, false, component);
  }

  public static ItemHomeAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_home_announcement layout, so that the
    // library hands back a binding of this type.
    return (ItemHomeAnnouncementBinding)bind(component, view, R.layout.item_home_announcement);
  }
}
