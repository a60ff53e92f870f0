/*
 * Gives typed access to the views of the fragment_announcement layout and holds one bindable view
 * model reference. The static inflate and bind methods all reach the data binding library with
 * R.layout.fragment_announcement. The library builds the concrete subclass, which fills the four
 * final view fields through the protected constructor. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() on to the overloads that take one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.AnnouncementFragmentViewModel;

public abstract class FragmentAnnouncementBinding extends ViewDataBinding {
  /**
   * getViewModel reads this field, and only the subclass's setViewModel writes it, so it stays
   * null until a view model is supplied.
   */
  @Bindable
  protected AnnouncementFragmentViewModel mViewModel;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView rvAnnounceList;

  @NonNull
  public final SearchRightPicEditText searchEt;

  @NonNull
  public final SwipeRefreshLayout srRefresh;

  /**
   * The subclass has already looked up each view and passes it here. The first three arguments go
   * unchanged to ViewDataBinding, and the body only assigns the four views.
   */
  protected FragmentAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View fakeStatusBar, RecyclerView rvAnnounceList, SearchRightPicEditText searchEt,
      SwipeRefreshLayout srRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fakeStatusBar = fakeStatusBar;
    this.rvAnnounceList = rvAnnounceList;
    this.searchEt = searchEt;
    this.srRefresh = srRefresh;
  }

  public abstract void setViewModel(@Nullable AnnouncementFragmentViewModel viewModel);

  @Nullable
  public AnnouncementFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and the tree stays detached.
    return ViewDataBinding.<FragmentAnnouncementBinding>inflateInternal(inflater, R.layout.fragment_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree with no parent layout parameters
    // applied.
    return ViewDataBinding.<FragmentAnnouncementBinding>inflateInternal(inflater, R.layout.fragment_announcement, null, false, component);
  }

  public static FragmentAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for an existing view tree, and the
    // cast narrows the ViewDataBinding it returns to this type.
    return (FragmentAnnouncementBinding)bind(component, view, R.layout.fragment_announcement);
  }
}
