/*
 * Abstract binding type for the contact fragment layout, exposing a RecyclerView and a search-bar
 * LinearLayout and holding a ContactFragmentViewModel in the @Bindable field mViewModel. The
 * concrete subclass implements setViewModel and reads that field when wiring clicks, while
 * getViewModel returns it to callers. The static inflate and bind overloads resolve against
 * R.layout.fragment_contact, with DataBindingUtil.getDefaultComponent() filled in when no
 * component is passed.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.ContactFragmentViewModel;

public abstract class FragmentContactBinding extends ViewDataBinding {
  /**
   * Assigned from the mapped view in the constructor and never reassigned.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * A plain LinearLayout here; the clickable TextView in this layout is kept privately by the
   * concrete class.
   */
  @NonNull
  public final LinearLayout searchBar;

  /**
   * Read by the concrete class when a click fires, so whatever is stored here when the click
   * happens is the model that is called.
   */
  @Bindable
  protected ContactFragmentViewModel mViewModel;

  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler,
      LinearLayout searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.searchBar = searchBar;
  }

  /**
   * Implemented by the concrete class, which also marks the binding dirty and notifies listeners.
   */
  public abstract void setViewModel(@Nullable ContactFragmentViewModel viewModel);

  @Nullable
  public ContactFragmentViewModel getViewModel() {
    // Null until setViewModel or setVariable stores a model.
    return mViewModel;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or only takes layout parameters from
    // it.
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent.
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
  }

  public static FragmentContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding resolved for a view inflated from fragment_contact.
    return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
  }
}
