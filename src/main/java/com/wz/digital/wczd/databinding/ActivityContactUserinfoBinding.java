/*
 * Base binding for the contact user-info layout. It exposes the company and job text views as
 * fields and holds the bindable contact view model. Its static factories inflate or bind
 * activity_contact_userinfo, after which callers pass the model through setViewModel, which a
 * subclass turns into view updates.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.ContactUserinfoActivityViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityContactUserinfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView company;

  @NonNull
  public final TextView job;

  @Bindable
  protected ContactUserinfoActivityViewModel mViewModel;

  /**
   * The subclass passes in views it has already located, along with the number of observable slots
   * the base ViewDataBinding must track.
   */
  protected ActivityContactUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView company, @NonNull TextView job) {
    super(_bindingComponent, _root, _localFieldCount);
    this.company = company;
    this.job = job;
  }

  public abstract void setViewModel(@Nullable ContactUserinfoActivityViewModel viewModel);

  @Nullable
  public ContactUserinfoActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityContactUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so both public inflate overloads end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes the result type, so the generic call can return this class directly.
    return ViewDataBinding.<ActivityContactUserinfoBinding>inflateInternal(inflater, R.layout.activity_contact_userinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityContactUserinfoBinding>inflateInternal(inflater, R.layout.activity_contact_userinfo, null, false, component);
  }

  @NonNull
  public static ActivityContactUserinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view to a binding for this layout; the cast relies on the layout id
    // matching this type.
    return (ActivityContactUserinfoBinding)bind(component, view, R.layout.activity_contact_userinfo);
  }
}
