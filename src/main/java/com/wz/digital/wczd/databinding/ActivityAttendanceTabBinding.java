/*
 * Binds R.layout.activity_attendance_tab and exposes its two id-mapped views, a TabLayout and a
 * FrameLayout, as public final fields. Only the constructor sets these fields, using views the
 * concrete class pulls from the mapped array. Every static inflate and bind overload resolves to
 * the same layout id through ViewDataBinding and returns the result cast to this type.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;

public abstract class ActivityAttendanceTabBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout bottomTabLayout;

  @NonNull
  public final FrameLayout homeContainer;

  /**
   * Takes the views in field order, tab layout first, whatever their slots in the mapped array.
   */
  protected ActivityAttendanceTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout bottomTabLayout,
      FrameLayout homeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTabLayout = bottomTabLayout;
    this.homeContainer = homeContainer;
  }

  @NonNull
  public static ActivityAttendanceTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAttendanceTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout into the given parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityAttendanceTabBinding>inflateInternal(inflater, R.layout.activity_attendance_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAttendanceTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created unattached and its layout params are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAttendanceTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAttendanceTabBinding>inflateInternal(inflater, R.layout.activity_attendance_tab, null, false, component);
  }

  public static ActivityAttendanceTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAttendanceTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited bind with this layout id and casts its result.
    return (ActivityAttendanceTabBinding)bind(component, view, R.layout.activity_attendance_tab);
  }
}
