/*
 * Abstract binding type for the version time-axis layout, exposing one RecyclerView as
 * versionRecycler. The static inflate overloads reach ViewDataBinding.inflateInternal and the bind
 * overloads reach the inherited bind, both with R.layout.activity_version_time_axis. The forms
 * without a component substitute DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityVersionTimeAxisBinding extends ViewDataBinding {
  /**
   * Assigned from the mapped view in the constructor; final afterwards.
   */
  @NonNull
  public final RecyclerView versionRecycler;

  protected ActivityVersionTimeAxisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView versionRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    // The concrete subclass supplies this view from slot 1 of its mapping.
    this.versionRecycler = versionRecycler;
  }

  @NonNull
  public static ActivityVersionTimeAxisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionTimeAxisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the inflated tree.
    return ViewDataBinding.<ActivityVersionTimeAxisBinding>inflateInternal(inflater, R.layout.activity_version_time_axis, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionTimeAxisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionTimeAxisBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned tree is detached.
    return ViewDataBinding.<ActivityVersionTimeAxisBinding>inflateInternal(inflater, R.layout.activity_version_time_axis, null, false, component);
  }

  public static ActivityVersionTimeAxisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVersionTimeAxisBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view against activity_version_time_axis and casts it.
    return (ActivityVersionTimeAxisBinding)bind(component, view, R.layout.activity_version_time_axis);
  }
}
