/*
 * Holds typed references to the two id-bearing views of fragment_search_result_agenda: a
 * LinearLayout loading container and a RecyclerView. The static inflate and bind overloads build
 * an instance through ViewDataBinding, either by inflating the layout or by wrapping an already
 * inflated view. Both return a concrete subclass that assigns the final fields.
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

public abstract class FragmentSearchResultAgendaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final RecyclerView recycler;

  protected FragmentSearchResultAgendaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingContainer,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingContainer = loadingContainer;
    this.recycler = recycler;
  }

  /**
   * Delegates with the library's default component. attachToRoot decides whether the new tree
   * joins root or only takes its layout parameters.
   */
  @NonNull
  public static FragmentSearchResultAgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultAgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultAgendaBinding>inflateInternal(inflater, R.layout.fragment_search_result_agenda, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, leaving the caller to add the returned root to
   * a container.
   */
  @NonNull
  public static FragmentSearchResultAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultAgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultAgendaBinding>inflateInternal(inflater, R.layout.fragment_search_result_agenda, null, false, component);
  }

  /**
   * Wraps an existing view rather than inflating. The cast requires that the view was inflated
   * from fragment_search_result_agenda.
   */
  public static FragmentSearchResultAgendaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultAgendaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchResultAgendaBinding)bind(component, view, R.layout.fragment_search_result_agenda);
  }
}
