/*
 * Holds typed references to the five id-bearing views of the fragment_news layout, including a
 * RecyclerView and the SearchRightPicEditText from lib_common. It also provides the static inflate
 * and bind factories for that layout. The inflate overloads end in ViewDataBinding.inflateInternal
 * with R.layout.fragment_news, and the bind overloads end in the library's lookup for that id.
 * Forms without a component use DataBindingUtil.getDefaultComponent(). No layout variables are
 * declared.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.lib_common.ui.SearchRightPicEditText;
import com.wz.digital.wczd.R;

/**
 * Abstract so that the view lookup is left to FragmentNewsBindingImpl or another subclass.
 */
public abstract class FragmentNewsBinding extends ViewDataBinding {
  @NonNull
  public final TextView newsClickMore;

  @NonNull
  public final RecyclerView newsRecycler;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Typed as SearchRightPicEditText, so the subclass's cast throws ClassCastException if search_et
   * holds another view class.
   */
  @NonNull
  public final SearchRightPicEditText searchEt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow alphabetical field order, from newsClickMore to tvTitle.
   * FragmentNewsBindingImpl supplies each cast view in exactly this position.
   */
  protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newsClickMore,
      RecyclerView newsRecycler,
      RelativeLayout rlTitle,
      SearchRightPicEditText searchEt,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsClickMore = newsClickMore;
    this.newsRecycler = newsRecycler;
    this.rlTitle = rlTitle;
    this.searchEt = searchEt;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentNewsBinding>inflateInternal(inflater, R.layout.fragment_news, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to a detached inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give an unattached tree with no parent layout parameters.
    return ViewDataBinding.<FragmentNewsBinding>inflateInternal(inflater, R.layout.fragment_news, null, false, component);
  }

  public static FragmentNewsBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_news; it supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.fragment_news selecting this binding class for the view.
    return (FragmentNewsBinding)bind(component, view, R.layout.fragment_news);
  }
}
