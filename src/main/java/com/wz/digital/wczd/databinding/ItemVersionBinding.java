/*
 * Declares the base binding for the item_version layout, holding the content text, new icon and
 * version title views plus a bindable VersionLog item, and leaves setItem to a subclass. The
 * static inflate and bind overloads fill in the default binding component when none is given. They
 * then pass the item_version layout id to ViewDataBinding, which builds the concrete binding.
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
import com.wz.digital.wczd.model.VersionLog;

public abstract class ItemVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView versionTitle;

  @Bindable
  protected VersionLog mItem;

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The three views
   * arrive already located by the subclass constructor.
   */
  protected ItemVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, ImageView newIcon, TextView versionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.newIcon = newIcon;
    this.versionTitle = versionTitle;
  }

  public abstract void setItem(@Nullable VersionLog Item);

  @Nullable
  public VersionLog getItem() {
    return mItem;
  }

  @NonNull
  public static ItemVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params, and the caller adds the
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVersionBinding>inflateInternal(inflater, R.layout.item_version, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<ItemVersionBinding>inflateInternal(inflater, R.layout.item_version, null, false, component);
  }

  public static ItemVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the item_version binding for a view that has already been inflated.
    return (ItemVersionBinding)bind(component, view, R.layout.item_version);
  }
}
