/*
 * Declares the typed binding for the item_announcement layout. Public final fields expose its
 * arrow, container, readedTv, sourceTv, timeTv, title and titleLl views, and mItem holds the bound
 * Announcement. Callers get an instance from one of the inflate overloads, which all end in
 * ViewDataBinding.inflateInternal with this layout, or from bind for a view already inflated from
 * it. The concrete subclass supplies setItem and the redraw logic. Overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.Announcement;

public abstract class ItemAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView readedTv;

  @NonNull
  public final TextView sourceTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLl;

  @Bindable
  protected Announcement mItem;

  protected ItemAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, RelativeLayout container, TextView readedTv, TextView sourceTv,
      TextView timeTv, TextView title, LinearLayout titleLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.container = container;
    this.readedTv = readedTv;
    this.sourceTv = sourceTv;
    this.timeTv = timeTv;
    this.title = title;
    this.titleLl = titleLl;
  }

  public abstract void setItem(@Nullable Announcement item);

  @Nullable
  public Announcement getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<ItemAnnouncementBinding>inflateInternal(inflater, R.layout.item_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ItemAnnouncementBinding>inflateInternal(inflater, R.layout.item_announcement, null, false, component);
  }

  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_announcement layout, because the base bind
    // resolves the binding from that layout id.
    return (ItemAnnouncementBinding)bind(component, view, R.layout.item_announcement);
  }
}
