/*
 * Declares the view handles and the java.io.File slot for the item_download_file row layout, with
 * static factories that inflate or bind it. Overloads without a component pass DataBindingUtil's
 * default component, and every path ends in inflateInternal or bind with
 * R.layout.item_download_file. The binding sets no value on checkbox or img; callers drive those
 * through the public fields. Subclasses implement setItem to store the file and schedule a rebind
 * of its name.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

import java.io.File;

public abstract class ItemDownloadFileBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView img;

  /**
   * Only the file's name is bound; a null file shows no name.
   */
  @Bindable
  protected File mItem;

  protected ItemDownloadFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox,
      LinearLayout container,
      ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    // container is the layout's root LinearLayout, which the subclass passes from slot 0.
    this.container = container;
    this.img = img;
  }

  public abstract void setItem(@Nullable File item);

  @Nullable
  public File getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadFileBinding>inflateInternal(inflater, R.layout.item_download_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadFileBinding>inflateInternal(inflater, R.layout.item_download_file, null, false, component);
  }

  public static ItemDownloadFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated item_download_file layout.
    return (ItemDownloadFileBinding)bind(component, view, R.layout.item_download_file);
  }
}
