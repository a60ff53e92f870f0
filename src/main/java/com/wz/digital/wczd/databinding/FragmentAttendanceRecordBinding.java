/*
 * Gives typed access to the seven views of the fragment_attendance_record layout and holds a
 * bindable view model named vm. The views include a CalendarView from com.haibin.calendarview, a
 * date label, a scroll view holding two grouped LinearLayouts with a ListView, and a label for the
 * empty case. The inflate and bind entry points reach the data binding library with
 * R.layout.fragment_attendance_record, and the concrete subclass fills the final fields through
 * the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.haibin.calendarview.CalendarView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.AttendanceRecordViewModel;

public abstract class FragmentAttendanceRecordBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setVm stores a value. getVm returns it unchanged.
   */
  @Bindable
  protected AttendanceRecordViewModel mVm;

  /**
   * This third-party calendar widget is held like any other view. Its data and listeners are not
   * touched here.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout kqGroupview;

  @NonNull
  public final LinearLayout qdGroupview;

  /**
   * Only the ListView reference is held here. The binding sets no adapter or items on it.
   */
  @NonNull
  public final ListView qdListview;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoAttendanceRecord;

  /**
   * The subclass supplies each view from its numbered slot, in field-name order. The body only
   * assigns them.
   */
  protected FragmentAttendanceRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView calendarView, LinearLayout kqGroupview,
      LinearLayout qdGroupview, ListView qdListview, ScrollView scrollview, TextView tvDate,
      TextView tvNoAttendanceRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.kqGroupview = kqGroupview;
    this.qdGroupview = qdGroupview;
    this.qdListview = qdListview;
    this.scrollview = scrollview;
    this.tvDate = tvDate;
    this.tvNoAttendanceRecord = tvNoAttendanceRecord;
  }

  public abstract void setVm(@Nullable AttendanceRecordViewModel vm);

  @Nullable
  public AttendanceRecordViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAttendanceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAttendanceRecordBinding>inflateInternal(inflater, R.layout.fragment_attendance_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttendanceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree.
    return ViewDataBinding.<FragmentAttendanceRecordBinding>inflateInternal(inflater, R.layout.fragment_attendance_record, null, false, component);
  }

  public static FragmentAttendanceRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttendanceRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view tree, and the cast
    // narrows the returned ViewDataBinding.
    return (FragmentAttendanceRecordBinding)bind(component, view, R.layout.fragment_attendance_record);
  }
}
