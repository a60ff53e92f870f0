/*
 * Gives typed access to the eight views of the fragment_attendance_outside layout: a map view,
 * date, time and location labels, one sign button, and two name labels. Unlike the other bindings
 * here, it declares no bindable variable, so it has no view model field, setter or getter. The
 * inflate and bind entry points reach the data binding library with
 * R.layout.fragment_attendance_outside. The library builds the concrete subclass, which fills the
 * final fields through the protected constructor.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps2d.MapView;
import com.wz.digital.wczd.R;

public abstract class FragmentAttendanceOutsideBinding extends ViewDataBinding {
  @NonNull
  public final TextView locationTv;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView mapCalendarTv;

  @NonNull
  public final TextView mapTimeTv;

  @NonNull
  public final ImageView riliImg;

  /**
   * A single plain Button, where the inside-attendance layout has two TextImageButtons.
   */
  @NonNull
  public final Button signBtn;

  @NonNull
  public final TextView signName;

  @NonNull
  public final TextView signNum;

  /**
   * The subclass passes views in field-name order after taking them from their numbered slots. The
   * body only assigns them.
   */
  protected FragmentAttendanceOutsideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView locationTv, MapView map, TextView mapCalendarTv,
      TextView mapTimeTv, ImageView riliImg, Button signBtn, TextView signName, TextView signNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationTv = locationTv;
    this.map = map;
    this.mapCalendarTv = mapCalendarTv;
    this.mapTimeTv = mapTimeTv;
    this.riliImg = riliImg;
    this.signBtn = signBtn;
    this.signName = signName;
    this.signNum = signNum;
  }

  @NonNull
  public static FragmentAttendanceOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAttendanceOutsideBinding>inflateInternal(inflater, R.layout.fragment_attendance_outside, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttendanceOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree.
    return ViewDataBinding.<FragmentAttendanceOutsideBinding>inflateInternal(inflater, R.layout.fragment_attendance_outside, null, false, component);
  }

  public static FragmentAttendanceOutsideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttendanceOutsideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view tree, and the cast
    // narrows the returned ViewDataBinding.
    return (FragmentAttendanceOutsideBinding)bind(component, view, R.layout.fragment_attendance_outside);
  }
}
