/*
 * Exposes typed references to thirteen id-bearing views of the fragment_homepage layout, among
 * them a ScrollView, a custom MyGridView, a TabLayout and a ViewPager. It also provides the static
 * inflate and bind factories for this layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_homepage, and the bind overloads end in
 * the library's lookup for that id. Forms without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass resolves the views and passes them to the
 * protected constructor; no layout variables are declared here.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.view.MyGridView;

/**
 * Abstract so that the view lookup is left to a subclass such as FragmentHomepageBindingImpl,
 * while callers program against this type.
 */
public abstract class FragmentHomepageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView announceRecycler;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView company;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ScrollView homeScrollview;

  @NonNull
  public final ImageView imgCompanyChoose;

  /**
   * Typed as the app's MyGridView, so the subclass's cast throws ClassCastException if the layout
   * holds another view class at menu_gridview.
   */
  @NonNull
  public final MyGridView menuGridview;

  @NonNull
  public final TabLayout newsTablayout;

  @NonNull
  public final ViewPager newsViewpager;

  @NonNull
  public final RelativeLayout rlAnnounceContainer;

  @NonNull
  public final ImageView scanner;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TextView tvVersionChange;

  /**
   * Parameters run in alphabetical order of the field names, from announceRecycler to
   * tvVersionChange. A subclass must supply each view in exactly this position, as the casts in
   * FragmentHomepageBindingImpl do.
   */
  protected FragmentHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView announceRecycler,
      ImageView banner,
      TextView company,
      LinearLayout headerContainer,
      ScrollView homeScrollview,
      ImageView imgCompanyChoose,
      MyGridView menuGridview,
      TabLayout newsTablayout,
      ViewPager newsViewpager,
      RelativeLayout rlAnnounceContainer,
      ImageView scanner,
      LinearLayout searchBar,
      TextView tvVersionChange) {
    // _localFieldCount sizes the superclass's table of observed objects;
    // FragmentHomepageBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.announceRecycler = announceRecycler;
    this.banner = banner;
    this.company = company;
    this.headerContainer = headerContainer;
    this.homeScrollview = homeScrollview;
    this.imgCompanyChoose = imgCompanyChoose;
    this.menuGridview = menuGridview;
    this.newsTablayout = newsTablayout;
    this.newsViewpager = newsViewpager;
    this.rlAnnounceContainer = rlAnnounceContainer;
    this.scanner = scanner;
    this.searchBar = searchBar;
    this.tvVersionChange = tvVersionChange;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Convenience form that supplies the default component and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_homepage. When attachToRoot is true the tree is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentHomepageBinding>inflateInternal(inflater, R.layout.fragment_homepage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, and from there to a detached inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give an unattached tree with no parent layout parameters.
    return ViewDataBinding.<FragmentHomepageBinding>inflateInternal(inflater, R.layout.fragment_homepage, null, false, component);
  }

  public static FragmentHomepageBinding bind(@NonNull View view) {
    // Use this for a view already inflated from fragment_homepage; it supplies the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomepageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id choosing this binding class for the view.
    return (FragmentHomepageBinding)bind(component, view, R.layout.fragment_homepage);
  }
}
