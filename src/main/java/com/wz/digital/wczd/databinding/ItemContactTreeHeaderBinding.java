/*
 * Declares the typed binding for the item_contact_tree_header layout. It exposes the arrow image
 * and title text and holds the bound ContactHeader in mItem. Instances come from the inflate
 * overloads, which all reach inflateInternal with this layout, or from bind on an existing view.
 * The concrete subclass implements setItem and fills in the title.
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
import com.wz.digital.wczd.model.ContactHeader;

public abstract class ItemContactTreeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView title;

  /**
   * Bindable header model returned by getItem; the subclass's setItem assigns it and listens for
   * its changes.
   */
  @Bindable
  protected ContactHeader mItem;

  protected ItemContactTreeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.title = title;
  }

  public abstract void setItem(@Nullable ContactHeader item);

  @Nullable
  public ContactHeader getItem() {
    return mItem;
  }

  @NonNull
  public static ItemContactTreeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactTreeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; otherwise root only
    // provides layout parameters.
    return ViewDataBinding.<ItemContactTreeHeaderBinding>inflateInternal(inflater, R.layout.item_contact_tree_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactTreeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactTreeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the header view with no parent, so the caller must attach it.
    return ViewDataBinding.<ItemContactTreeHeaderBinding>inflateInternal(inflater, R.layout.item_contact_tree_header, null, false, component);
  }

  @NonNull
  public static ItemContactTreeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactTreeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of item_contact_tree_header.
    return (ItemContactTreeHeaderBinding)bind(component, view, R.layout.item_contact_tree_header);
  }
}
