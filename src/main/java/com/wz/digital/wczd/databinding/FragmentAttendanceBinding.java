/*
 * Gives typed access to the thirteen views of the fragment_attendance layout and holds a bindable
 * view model named vm. The views include a map view, two sign buttons, their checkboxes and their
 * time labels. The inflate and bind entry points reach the data binding library with
 * R.layout.fragment_attendance. The library creates the concrete subclass, which fills every final
 * view field through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps2d.MapView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.view.TextImageButton;
import com.wz.digital.wczd.viewmodel.AttendanceFragmentViewModel;

public abstract class FragmentAttendanceBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setVm is called. getVm returns whatever reference is stored,
   * including null.
   */
  @Bindable
  protected AttendanceFragmentViewModel mVm;

  @NonNull
  public final TextView locationTv;

  /**
   * The map view type from the com.amap.api.maps2d package. The binding only holds this reference.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView mapCalendarTv;

  @NonNull
  public final TextView mapTimeTv;

  @NonNull
  public final ImageView riliImg;

  /**
   * Both sign buttons use the app's TextImageButton class, so the subclass's casts need those
   * views in the layout to be of that class.
   */
  @NonNull
  public final TextImageButton signBtnIn;

  @NonNull
  public final TextImageButton signBtnOut;

  @NonNull
  public final CheckBox signInCheckbox;

  @NonNull
  public final TextView signInTimeTv;

  @NonNull
  public final TextView signName;

  @NonNull
  public final TextView signNum;

  @NonNull
  public final CheckBox signOutCheckbox;

  @NonNull
  public final TextView signOutTimeTv;

  /**
   * The view arguments arrive in field-name order, and the body only assigns them. The subclass
   * takes each view from its numbered slot before calling this constructor.
   */
  protected FragmentAttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView locationTv, MapView map, TextView mapCalendarTv, TextView mapTimeTv,
      ImageView riliImg, TextImageButton signBtnIn, TextImageButton signBtnOut,
      CheckBox signInCheckbox, TextView signInTimeTv, TextView signName, TextView signNum,
      CheckBox signOutCheckbox, TextView signOutTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationTv = locationTv;
    this.map = map;
    this.mapCalendarTv = mapCalendarTv;
    this.mapTimeTv = mapTimeTv;
    this.riliImg = riliImg;
    this.signBtnIn = signBtnIn;
    this.signBtnOut = signBtnOut;
    this.signInCheckbox = signInCheckbox;
    this.signInTimeTv = signInTimeTv;
    this.signName = signName;
    this.signNum = signNum;
    this.signOutCheckbox = signOutCheckbox;
    this.signOutTimeTv = signOutTimeTv;
  }

  public abstract void setVm(@Nullable AttendanceFragmentViewModel vm);

  @Nullable
  public AttendanceFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAttendanceBinding>inflateInternal(inflater, R.layout.fragment_attendance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree with no parent layout parameters
    // applied.
    return ViewDataBinding.<FragmentAttendanceBinding>inflateInternal(inflater, R.layout.fragment_attendance, null, false, component);
  }

  public static FragmentAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttendanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the given view tree, and the cast
    // narrows the returned ViewDataBinding.
    return (FragmentAttendanceBinding)bind(component, view, R.layout.fragment_attendance);
  }
}
