/*
 * Holds typed references to the three id-bearing views of the fragment_contact_organization
 * layout: two RecyclerViews and a LinearLayout. It also offers static factories that create a
 * binding or look one up. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_contact_organization, and the bind overloads end in the library's bind lookup
 * for the same id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass such as FragmentContactOrganizationBindingImpl
 * resolves the views and hands them to the protected constructor.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;

public abstract class FragmentContactOrganizationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass each view in exactly this
   * position. The views are kept in final fields, so they stay the same objects for the binding's
   * lifetime.
   */
  protected FragmentContactOrganizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent,
      RecyclerView rvHeader,
      LinearLayout searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.rvHeader = rvHeader;
    this.searchBar = searchBar;
  }

  @NonNull
  public static FragmentContactOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, so callers that have none share the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, LayoutInflater adds the inflated tree to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentContactOrganizationBinding>inflateInternal(inflater, R.layout.fragment_contact_organization, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentContactOrganizationBinding>inflateInternal(inflater, R.layout.fragment_contact_organization, null, false, component);
  }

  public static FragmentContactOrganizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactOrganizationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.fragment_contact_organization selecting this binding class for
    // the given view.
    return (FragmentContactOrganizationBinding)bind(component, view, R.layout.fragment_contact_organization);
  }
}
