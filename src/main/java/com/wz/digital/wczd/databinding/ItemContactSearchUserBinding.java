/*
 * Declares the typed binding for the item_contact_search_user layout. It exposes the company,
 * name, portrait and position views and holds the bound OrgUser in mItem. The inflate overloads
 * all reach inflateInternal with this layout, and bind wraps a view already inflated from it.
 * setItem is left to the concrete subclass, which also renders the views.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.OrgUser;

public abstract class ItemContactSearchUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView company;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView portrait;

  @NonNull
  public final TextView position;

  /**
   * Bindable property returned by getItem. It is set through the subclass's setItem, which also
   * registers it for change notification.
   */
  @Bindable
  protected OrgUser mItem;

  protected ItemContactSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView company, TextView name, ImageView portrait, TextView position) {
    super(_bindingComponent, _root, _localFieldCount);
    this.company = company;
    this.name = name;
    this.portrait = portrait;
    this.position = position;
  }

  public abstract void setItem(@Nullable OrgUser item);

  @Nullable
  public OrgUser getItem() {
    return mItem;
  }

  @NonNull
  public static ItemContactSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload delegates here with the default component. root supplies layout
    // parameters, and attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<ItemContactSearchUserBinding>inflateInternal(inflater, R.layout.item_contact_search_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the caller must place the returned root view.
    return ViewDataBinding.<ItemContactSearchUserBinding>inflateInternal(inflater, R.layout.item_contact_search_user, null, false, component);
  }

  @NonNull
  public static ItemContactSearchUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactSearchUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result, so view must be the root of item_contact_search_user.
    return (ItemContactSearchUserBinding)bind(component, view, R.layout.item_contact_search_user);
  }
}
