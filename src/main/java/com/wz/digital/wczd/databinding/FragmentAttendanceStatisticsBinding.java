/*
 * Abstract binding type for the attendance statistics layout, exposing twenty views in two
 * parallel groups: nine TextViews and one PieChart prefixed month, and the same ten names prefixed
 * year. The constructor takes them in alphabetical order and stores each in a final field, so the
 * concrete subclass must pass its mapped views in exactly that order. The static inflate and bind
 * overloads resolve against R.layout.fragment_attendance_statistics, and those without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.wz.digital.wczd.R;

public abstract class FragmentAttendanceStatisticsBinding extends ViewDataBinding {
  /**
   * First of the month group; each month field has a year field of the same suffix, which code
   * filling the two groups can rely on.
   */
  @NonNull
  public final TextView monthBj;

  @NonNull
  public final TextView monthCd;

  @NonNull
  public final TextView monthCj;

  @NonNull
  public final TextView monthHlj;

  @NonNull
  public final TextView monthHsj;

  @NonNull
  public final TextView monthNxj;

  /**
   * The only non-TextView in the month group, typed as a PieChart from the charting library
   * imported above.
   */
  @NonNull
  public final PieChart monthPieChart;

  @NonNull
  public final TextView monthSj;

  @NonNull
  public final TextView monthWjdk;

  @NonNull
  public final TextView monthWorkday;

  /**
   * First of the year group, mirroring the month fields name for name.
   */
  @NonNull
  public final TextView yearBj;

  @NonNull
  public final TextView yearCd;

  @NonNull
  public final TextView yearCj;

  @NonNull
  public final TextView yearHlj;

  @NonNull
  public final TextView yearHsj;

  @NonNull
  public final TextView yearNxj;

  /**
   * The year group's chart, the counterpart of monthPieChart.
   */
  @NonNull
  public final PieChart yearPieChart;

  @NonNull
  public final TextView yearSj;

  @NonNull
  public final TextView yearWjdk;

  @NonNull
  public final TextView yearWorkday;

  /**
   * Parameter order is alphabetical, all month views before all year views, and differs from the
   * slot order used by the concrete class, so callers must match by name rather than position in
   * the layout.
   */
  protected FragmentAttendanceStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView monthBj,
      TextView monthCd,
      TextView monthCj,
      TextView monthHlj,
      TextView monthHsj,
      TextView monthNxj,
      PieChart monthPieChart,
      TextView monthSj,
      TextView monthWjdk,
      TextView monthWorkday,
      TextView yearBj,
      TextView yearCd,
      TextView yearCj,
      TextView yearHlj,
      TextView yearHsj,
      TextView yearNxj,
      PieChart yearPieChart,
      TextView yearSj,
      TextView yearWjdk,
      TextView yearWorkday) {
    // The local field count is passed through; observable tracking is set up by the parent.
    super(_bindingComponent, _root, _localFieldCount);
    this.monthBj = monthBj;
    this.monthCd = monthCd;
    this.monthCj = monthCj;
    this.monthHlj = monthHlj;
    this.monthHsj = monthHsj;
    this.monthNxj = monthNxj;
    this.monthPieChart = monthPieChart;
    this.monthSj = monthSj;
    this.monthWjdk = monthWjdk;
    this.monthWorkday = monthWorkday;
    this.yearBj = yearBj;
    this.yearCd = yearCd;
    this.yearCj = yearCj;
    this.yearHlj = yearHlj;
    this.yearHsj = yearHsj;
    this.yearNxj = yearNxj;
    this.yearPieChart = yearPieChart;
    this.yearSj = yearSj;
    this.yearWjdk = yearWjdk;
    // Every field is assigned exactly once here, making them effectively immutable after
    // construction.
    this.yearWorkday = yearWorkday;
  }

  @NonNull
  public static FragmentAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the tree to root and only using root's layout
    // parameters.
    return ViewDataBinding.<FragmentAttendanceStatisticsBinding>inflateInternal(inflater, R.layout.fragment_attendance_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent view.
    return ViewDataBinding.<FragmentAttendanceStatisticsBinding>inflateInternal(inflater, R.layout.fragment_attendance_statistics, null, false, component);
  }

  public static FragmentAttendanceStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttendanceStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view inflated from fragment_attendance_statistics.
    return (FragmentAttendanceStatisticsBinding)bind(component, view, R.layout.fragment_attendance_statistics);
  }
}
