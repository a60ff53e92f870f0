/*
 * Base type for the phone login layout binding. It holds the phone and code edit texts, the
 * send-code text and a bindable phone login view model. The static inflate and bind factories all
 * target R.layout.activity_phone_login, using DataBindingUtil.getDefaultComponent when none is
 * passed. The concrete subclass supplies the three views through the protected constructor and
 * implements setViewModel.
 */
package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.viewmodel.PhoneLoginActivityViewModel;

public abstract class ActivityPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText mobileCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendCode;

  @Bindable
  protected PhoneLoginActivityViewModel mViewModel;

  protected ActivityPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mobileCode,
      EditText phone,
      TextView sendCode) {
    // The local field count says how many observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileCode = mobileCode;
    this.phone = phone;
    this.sendCode = sendCode;
  }

  public abstract void setViewModel(@Nullable PhoneLoginActivityViewModel viewModel);

  @Nullable
  public PhoneLoginActivityViewModel getViewModel() {
    // Returns the last stored model, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, null, false, component);
  }

  public static ActivityPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding of an already inflated view of this layout to this type.
    return (ActivityPhoneLoginBinding)bind(component, view, R.layout.activity_phone_login);
  }
}
