/*
 * Declares the typed view handles and the view-model slot for the fragment_work_bench layout, plus
 * static factories that inflate or bind that layout. Each overload without a component delegates
 * to one that passes DataBindingUtil's default component. Every path ends in inflateInternal or
 * bind with R.layout.fragment_work_bench, so the returned object is the concrete binding for that
 * layout. Subclasses supply setVm, which must store the view model in mVm and schedule a rebind;
 * getVm simply reads that field.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.WorkBenchFragmentViewModel;

public abstract class FragmentWorkBenchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView agendaRv;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNoAgenda;

  @NonNull
  public final ViewPager workbenchViewpager;

  /**
   * Set by the subclass's setVm and read when a button is clicked; while it is null, clicks on the
   * previous and next buttons do nothing.
   */
  @Bindable
  protected WorkBenchFragmentViewModel mVm;

  protected FragmentWorkBenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView agendaRv,
      TextView calendarTitle,
      CalendarView calendarView,
      TabLayout tablayout,
      TextView tvMore,
      TextView tvNoAgenda,
      ViewPager workbenchViewpager) {
    // _localFieldCount tells the parent how many observable objects may be registered for change
    // tracking; the work-bench subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.agendaRv = agendaRv;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.tablayout = tablayout;
    this.tvMore = tvMore;
    this.tvNoAgenda = tvNoAgenda;
    this.workbenchViewpager = workbenchViewpager;
  }

  public abstract void setVm(@Nullable WorkBenchFragmentViewModel vm);

  @Nullable
  public WorkBenchFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root and false, as the two-argument overload passes, the layout is inflated
    // without attaching it to any parent.
    return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, null, false, component);
  }

  public static FragmentWorkBenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkBenchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_work_bench layout.
    return (FragmentWorkBenchBinding)bind(component, view, R.layout.fragment_work_bench);
  }
}
