/*
 * Declares the binding type for the news row. It keeps the News being shown and exposes the
 * newsImg ImageView as a public field. Static inflate and bind overloads create or wrap
 * R.layout.item_news. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one. setItem is
 * abstract; the subclass stores the News and schedules a refresh of the text views.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.News;

public abstract class ItemNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView newsImg;

  @Bindable
  protected News mItem;

  protected ItemNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView newsImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsImg = newsImg;
  }

  public abstract void setItem(@Nullable News item);

  @Nullable
  public News getItem() {
    return mItem;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewsBinding>inflateInternal(inflater, R.layout.item_news, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view.
    return ViewDataBinding.<ItemNewsBinding>inflateInternal(inflater, R.layout.item_news, null, false, component);
  }

  public static ItemNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_news layout.
    return (ItemNewsBinding)bind(component, view, R.layout.item_news);
  }
}
