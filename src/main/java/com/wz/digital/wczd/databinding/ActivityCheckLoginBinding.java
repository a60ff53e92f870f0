/*
 * Binds R.layout.activity_check_login and exposes the phone and code EditTexts and a send-code
 * TextView as final fields. It also holds a bindable CheckLoginActivityViewModel that only the
 * concrete class sets. Every static inflate and bind overload resolves to the same layout id.
 * getViewModel returns the last model set, or null before any.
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
import com.wz.digital.wczd.viewmodel.CheckLoginActivityViewModel;

public abstract class ActivityCheckLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText mobileCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendCode;

  /**
   * Written by the concrete setViewModel; null until that runs.
   */
  @Bindable
  protected CheckLoginActivityViewModel mViewModel;

  /**
   * Takes the fields in argument order, code field first, although the concrete class maps the
   * phone to the lower slot.
   */
  protected ActivityCheckLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mobileCode,
      EditText phone,
      TextView sendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileCode = mobileCode;
    this.phone = phone;
    this.sendCode = sendCode;
  }

  /**
   * Implemented by the concrete class, which decides what setting the model triggers.
   */
  public abstract void setViewModel(@Nullable CheckLoginActivityViewModel viewModel);

  @Nullable
  public CheckLoginActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCheckLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout into the given parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityCheckLoginBinding>inflateInternal(inflater, R.layout.activity_check_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckLoginBinding>inflateInternal(inflater, R.layout.activity_check_login, null, false, component);
  }

  public static ActivityCheckLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result for this layout id.
    return (ActivityCheckLoginBinding)bind(component, view, R.layout.activity_check_login);
  }
}
