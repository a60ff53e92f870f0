/*
 * Base binding for the activity_global_search layout. It exposes five views as public final
 * fields: a FrameLayout, an ImageView, a RelativeLayout, a SearchRightPicEditText and a TabLayout.
 * It holds a bindable GlobalSearchViewModel under the variable name vm. Callers create it through
 * inflate or bind, each of which ends in inflateInternal or bind with this layout id, and then
 * supply the model through the abstract setVm.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.GlobalSearchViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityGlobalSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SearchRightPicEditText searchEt;

  @NonNull
  public final TabLayout tablayout;

  /**
   * getVm returns whatever is held here, which is null until a value is assigned.
   */
  @Bindable
  protected GlobalSearchViewModel mVm;

  /**
   * _localFieldCount sets how many observable slots the base ViewDataBinding tracks. The five
   * views arrive already located by the caller and are kept as given.
   */
  protected ActivityGlobalSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull FrameLayout contentContainer, @NonNull ImageView imgBack,
      @NonNull RelativeLayout rlTitle, @NonNull SearchRightPicEditText searchEt,
      @NonNull TabLayout tablayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.imgBack = imgBack;
    this.rlTitle = rlTitle;
    this.searchEt = searchEt;
    this.tablayout = tablayout;
  }

  public abstract void setVm(@Nullable GlobalSearchViewModel vm);

  @Nullable
  public GlobalSearchViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards to the four-argument overload, so both paths
    // share one call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines the binding class, which allows the generic call to return this
    // type.
    return ViewDataBinding.<ActivityGlobalSearchBinding>inflateInternal(inflater, R.layout.activity_global_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root view still has to be added to a
    // hierarchy by the caller.
    return ViewDataBinding.<ActivityGlobalSearchBinding>inflateInternal(inflater, R.layout.activity_global_search, null, false, component);
  }

  @NonNull
  public static ActivityGlobalSearchBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGlobalSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view to a binding; the cast depends on the layout id belonging to
    // this class.
    return (ActivityGlobalSearchBinding)bind(component, view, R.layout.activity_global_search);
  }
}
