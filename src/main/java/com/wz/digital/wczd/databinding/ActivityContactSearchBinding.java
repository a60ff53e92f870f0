/*
 * Binds R.layout.activity_contact_search, exposing a RecyclerView and a SearchRightPicEditText as
 * final fields. It also holds a bindable ContactSearchActivityViewModel. Every static inflate and
 * bind overload resolves to that layout id. Setting the model is left to a concrete subclass, and
 * getViewModel returns the last value set, or null before any.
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
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.ContactSearchActivityViewModel;

public abstract class ActivityContactSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchRightPicEditText searchEt;

  /**
   * Stays null until the concrete setViewModel writes it.
   */
  @Bindable
  protected ContactSearchActivityViewModel mViewModel;

  /**
   * Assigns the recycler view first and then the search field, in argument order.
   */
  protected ActivityContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler,
      SearchRightPicEditText searchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.searchEt = searchEt;
  }

  /**
   * The concrete class decides whether setting the model marks anything for rebinding.
   */
  public abstract void setViewModel(@Nullable ContactSearchActivityViewModel viewModel);

  @Nullable
  public ContactSearchActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout into the given parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityContactSearchBinding>inflateInternal(inflater, R.layout.activity_contact_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactSearchBinding>inflateInternal(inflater, R.layout.activity_contact_search, null, false, component);
  }

  public static ActivityContactSearchBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result for the contact search layout id.
    return (ActivityContactSearchBinding)bind(component, view, R.layout.activity_contact_search);
  }
}
