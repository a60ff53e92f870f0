/*
 * Holds typed references to seven id-bearing views of the fragment_my layout and a
 * MyFragmentViewModel variable that a subclass binds into further views. The inflate overloads end
 * in ViewDataBinding.inflateInternal with R.layout.fragment_my, and the bind overloads end in the
 * library's lookup for that id. Forms without a component use
 * DataBindingUtil.getDefaultComponent(). Callers are expected to pass a model through setViewModel
 * after inflating; until then getViewModel returns null.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.MyFragmentViewModel;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final TextView beianTv;

  @NonNull
  public final LinearLayout myAboutsLl;

  @NonNull
  public final LinearLayout myAttendLl;

  @NonNull
  public final LinearLayout myDownloadLl;

  @NonNull
  public final LinearLayout myInfoLl;

  @NonNull
  public final LinearLayout mySalaryLl;

  @NonNull
  public final LinearLayout mySuggestLl;

  /**
   * Backing field for the layout variable. Only the subclass's setViewModel writes it, and that
   * method also marks the bindings dirty.
   */
  @Bindable
  protected MyFragmentViewModel mViewModel;

  /**
   * Parameters follow alphabetical field order; FragmentMyBindingImpl passes each cast view in
   * exactly this position.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView beianTv,
      LinearLayout myAboutsLl,
      LinearLayout myAttendLl,
      LinearLayout myDownloadLl,
      LinearLayout myInfoLl,
      LinearLayout mySalaryLl,
      LinearLayout mySuggestLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beianTv = beianTv;
    this.myAboutsLl = myAboutsLl;
    this.myAttendLl = myAttendLl;
    this.myDownloadLl = myDownloadLl;
    this.myInfoLl = myInfoLl;
    this.mySalaryLl = mySalaryLl;
    this.mySuggestLl = mySuggestLl;
  }

  /**
   * Abstract because setting the model must also set a dirty flag and schedule a rebind, which the
   * subclass's flag layout defines.
   */
  public abstract void setViewModel(@Nullable MyFragmentViewModel viewModel);

  @Nullable
  public MyFragmentViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to a detached inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give an unattached tree with no parent layout parameters.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_my; it supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.fragment_my selecting this binding class for the view.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
