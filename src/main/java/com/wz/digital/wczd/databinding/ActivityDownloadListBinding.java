/*
 * Base binding for the activity_download_list layout. It exposes nine views as public final
 * fields: a CheckBox, four LinearLayouts, a RecyclerView, a SearchRightPicEditText, an ImageView
 * and a TextView. It also holds a bindable DownloadListViewModel. Callers obtain an instance
 * through one of the static inflate or bind factories, work with the views through the fields and
 * pass the model with setViewModel, which a subclass implements.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.DownloadListViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityDownloadListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allCheckbox;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDeleteContainer;

  @NonNull
  public final LinearLayout llNoDataContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchRightPicEditText searchEt;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView tvNoData;

  /**
   * getViewModel returns whatever is held here, which is null until a value is assigned.
   */
  @Bindable
  protected DownloadListViewModel mViewModel;

  /**
   * The subclass fills these parameters from fixed slots of its bindings array. For example,
   * allCheckbox comes from slot 5, backContainer from slot 1 and recycler from slot 6, so the
   * order of the arguments matters.
   */
  protected ActivityDownloadListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull CheckBox allCheckbox, @NonNull LinearLayout backContainer,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDeleteContainer,
      @NonNull LinearLayout llNoDataContainer, @NonNull RecyclerView recycler,
      @NonNull SearchRightPicEditText searchEt, @NonNull ImageView share,
      @NonNull TextView tvNoData) {
    // The local field count tells ViewDataBinding how many observable slots to allocate for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.allCheckbox = allCheckbox;
    this.backContainer = backContainer;
    this.llContent = llContent;
    this.llDeleteContainer = llDeleteContainer;
    this.llNoDataContainer = llNoDataContainer;
    this.recycler = recycler;
    this.searchEt = searchEt;
    this.share = share;
    this.tvNoData = tvNoData;
  }

  public abstract void setViewModel(@Nullable DownloadListViewModel viewModel);

  @Nullable
  public DownloadListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this overload and the four-argument one share one
    // inflateInternal path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class, which lets the generic call return this type.
    return ViewDataBinding.<ActivityDownloadListBinding>inflateInternal(inflater, R.layout.activity_download_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityDownloadListBinding>inflateInternal(inflater, R.layout.activity_download_list, null, false, component);
  }

  @NonNull
  public static ActivityDownloadListBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast relies on the layout id belonging to this class.
    return (ActivityDownloadListBinding)bind(component, view, R.layout.activity_download_list);
  }
}
