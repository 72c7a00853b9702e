/*
 * Gives typed access to the return image of the activity_admin_edit_password layout. It offers
 * static helpers that inflate that layout or bind an existing tree through DataBindingUtil. It
 * declares no bindable variable, so its only state is the final imgReturn reference set when it is
 * built.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.wleducation.R;

public abstract class ActivityAdminEditPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReturn;

  /**
   * Stores the image passed by the concrete subclass. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ActivityAdminEditPasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgReturn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReturn = imgReturn;
  }

  /**
   * Delegates with DataBindingUtil's default component. root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityAdminEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdminEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAdminEditPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_admin_edit_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAdminEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so no parent layout params apply and the caller
   * must attach the root.
   */
  @NonNull
  public static ActivityAdminEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAdminEditPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_admin_edit_password, null, false, bindingComponent);
  }

  public static ActivityAdminEditPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated tree rather than creating views, casting the result to this type.
   */
  public static ActivityAdminEditPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAdminEditPasswordBinding)bind(bindingComponent, view, R.layout.activity_admin_edit_password);
  }
}
