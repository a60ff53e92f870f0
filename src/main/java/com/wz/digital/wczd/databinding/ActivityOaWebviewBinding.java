/*
 * Base type for the OA web view layout binding. It exposes a progress bar, a title text and a
 * WebView, and it has no bindable variable. The static inflate and bind factories all use
 * R.layout.activity_oa_webview. The overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent. The concrete subclass passes the three views through the
 * protected constructor.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;

public abstract class ActivityOaWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  protected ActivityOaWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressbar,
      TextView title,
      WebView webview) {
    // The subclass passes 0 for the local field count, so nothing observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressbar = progressbar;
    this.title = title;
    this.webview = webview;
  }

  @NonNull
  public static ActivityOaWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOaWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root. Otherwise root only sizes it.
    return ViewDataBinding.<ActivityOaWebviewBinding>inflateInternal(inflater, R.layout.activity_oa_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOaWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOaWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent.
    return ViewDataBinding.<ActivityOaWebviewBinding>inflateInternal(inflater, R.layout.activity_oa_webview, null, false, component);
  }

  public static ActivityOaWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOaWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding of an inflated view of this layout to this type.
    return (ActivityOaWebviewBinding)bind(component, view, R.layout.activity_oa_webview);
  }
}
