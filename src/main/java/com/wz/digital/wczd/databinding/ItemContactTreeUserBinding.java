/*
 * Declares the OrgUser slot for the item_contact_tree_user row layout, with static factories that
 * inflate or bind it. The layout exposes no public view handles, so its views are reached only
 * through the subclass. Overloads without a component delegate to ones using DataBindingUtil's
 * default component, and all end in inflateInternal or bind with R.layout.item_contact_tree_user.
 * Subclasses implement setItem to store the user in mItem and start observing it.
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
import com.wz.digital.wczd.model.OrgUser;

public abstract class ItemContactTreeUserBinding extends ViewDataBinding {
  /**
   * The subclass reads this for the photo, name and job views; when it is null those reads are
   * skipped.
   */
  @Bindable
  protected OrgUser mItem;

  protected ItemContactTreeUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes 1, so the parent keeps one observable slot, which holds the OrgUser.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable OrgUser item);

  @Nullable
  public OrgUser getItem() {
    return mItem;
  }

  @NonNull
  public static ItemContactTreeUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactTreeUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContactTreeUserBinding>inflateInternal(inflater, R.layout.item_contact_tree_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactTreeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactTreeUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemContactTreeUserBinding>inflateInternal(inflater, R.layout.item_contact_tree_user, null, false, component);
  }

  public static ItemContactTreeUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactTreeUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemContactTreeUserBinding)bind(component, view, R.layout.item_contact_tree_user);
  }
}
