/*
 * Abstract binding type for the simple-mode main layout, exposing a BottomNavigationView and a
 * ScrollControlViewPager together with a view-model slot named vm. The concrete subclass fills the
 * view fields through the constructor and implements setVm, which writes the protected mVm that
 * getVm returns. The static inflate and bind overloads all resolve against
 * R.layout.activity_simple_main, and those without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.view.ScrollControlViewPager;
import com.wz.digital.wczd.viewmodel.simplemode.SimpleMainActivityViewModel;

public abstract class ActivitySimpleMainBinding extends ViewDataBinding {
  /**
   * Set from the mapped view in the constructor and final afterwards.
   */
  @NonNull
  public final BottomNavigationView tabBottom;

  /**
   * Same lifetime as tabBottom; final and non-null once constructed.
   */
  @NonNull
  public final ScrollControlViewPager viewpager;

  @Bindable
  protected SimpleMainActivityViewModel mVm;

  protected ActivitySimpleMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView tabBottom,
      ScrollControlViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBottom = tabBottom;
    this.viewpager = viewpager;
  }

  /**
   * The concrete subclass implements this, so how a new value triggers a rebind is decided there.
   */
  public abstract void setVm(@Nullable SimpleMainActivityViewModel vm);

  @Nullable
  public SimpleMainActivityViewModel getVm() {
    // Returns whatever setVm last stored, which is null before any call.
    return mVm;
  }

  @NonNull
  public static ActivitySimpleMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes layout parameters
    // from it.
    return ViewDataBinding.<ActivitySimpleMainBinding>inflateInternal(inflater, R.layout.activity_simple_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent and no attachment.
    return ViewDataBinding.<ActivitySimpleMainBinding>inflateInternal(inflater, R.layout.activity_simple_main, null, false, component);
  }

  public static ActivitySimpleMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from activity_simple_main and casts it to this
    // type.
    return (ActivitySimpleMainBinding)bind(component, view, R.layout.activity_simple_main);
  }
}
