/*
 * Base type for the news detail layout binding. It holds a single WebView and a bindable news
 * detail view model. The static inflate and bind factories all use R.layout.activity_news_detail
 * and use the default component when none is passed. The concrete subclass supplies the web view
 * and implements setVm.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.NewsDetailActivityViewModel;

public abstract class ActivityNewsDetailBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  @Bindable
  protected NewsDetailActivityViewModel mVm;

  protected ActivityNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webview) {
    // The local field count is the number of observable fields tracked. The subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  public abstract void setVm(@Nullable NewsDetailActivityViewModel vm);

  @Nullable
  public NewsDetailActivityViewModel getVm() {
    // Returns the last model set, or null.
    return mVm;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, R.layout.activity_news_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, R.layout.activity_news_detail, null, false, component);
  }

  public static ActivityNewsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding of an inflated view of this layout to this type.
    return (ActivityNewsDetailBinding)bind(component, view, R.layout.activity_news_detail);
  }
}
