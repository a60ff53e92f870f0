/*
 * Declares the view handles and the Agenda slot for the item_agenda row layout, with static
 * factories that inflate or bind it. Every factory overload leads to inflateInternal or bind with
 * R.layout.item_agenda, using DataBindingUtil's default component when none is given. Subclasses
 * implement setItem, which stores the agenda in mItem and schedules a rebind.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.Agenda;

public abstract class ItemAgendaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvTime;

  /**
   * Null until setItem runs; while it is null, the row's text views are written with null strings.
   */
  @Bindable
  protected Agenda mItem;

  protected ItemAgendaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow,
      TextView tvTime) {
    // ItemAgendaBindingImpl passes 0 here and registers nothing, so edits to an Agenda after
    // setItem are not shown until setItem is called again.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable Agenda item);

  @Nullable
  public Agenda getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAgendaBinding>inflateInternal(inflater, R.layout.item_agenda, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAgendaBinding>inflateInternal(inflater, R.layout.item_agenda, null, false, component);
  }

  public static ItemAgendaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAgendaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAgendaBinding)bind(component, view, R.layout.item_agenda);
  }
}
