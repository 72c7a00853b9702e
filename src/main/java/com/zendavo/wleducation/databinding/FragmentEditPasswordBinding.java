/*
 * Holds the views of fragment_edit_password as public final fields, plus a bindable
 * EditPasswordFragment handler. The views are three EditText boxes, the return image and the
 * update text. Constructor parameters come in field-name order, which the subclass follows when it
 * passes its mapped views. Static inflate overloads create the layout through DataBindingUtil, and
 * bind wraps an existing root. The overloads without a component use the default one.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment;

/**
 * Typed access to the fragment_edit_password layout: old and new password boxes and the two clickable views.
 */
public abstract class FragmentEditPasswordBinding extends ViewDataBinding {
  /**
   * The three password boxes get no listener or value from the binding; code reaches them through
   * these fields.
   */
  @NonNull
  public final EditText etNewPwd1;

  @NonNull
  public final EditText etNewPwd2;

  @NonNull
  public final EditText etOldPwd;

  /**
   * imgReturn and tvUpdate are the two views whose clicks the subclass forwards to the handler.
   */
  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Written by the subclass's setHandler and read by getHandler.
   */
  @Bindable
  protected EditPasswordFragment mHandler;

  /**
   * The order is etNewPwd1, etNewPwd2, etOldPwd, imgReturn, tvUpdate. The subclass passes slots 4,
   * 5, 3, 1, 2 to match.
   */
  protected FragmentEditPasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etNewPwd1, EditText etNewPwd2, EditText etOldPwd, ImageView imgReturn, TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNewPwd1 = etNewPwd1;
    this.etNewPwd2 = etNewPwd2;
    this.etOldPwd = etOldPwd;
    this.imgReturn = imgReturn;
    this.tvUpdate = tvUpdate;
  }

  /**
   * The subclass stores the handler, marks it dirty and schedules a rebind of the two click
   * listeners.
   */
  public abstract void setHandler(@Nullable EditPasswordFragment handler);

  @Nullable
  public EditPasswordFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Adds the inflated layout to root only when attachToRoot is true.
    return (FragmentEditPasswordBinding)DataBindingUtil.<FragmentEditPasswordBinding>inflate(inflater, R.layout.fragment_edit_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment.
    return (FragmentEditPasswordBinding)DataBindingUtil.<FragmentEditPasswordBinding>inflate(inflater, R.layout.fragment_edit_password, null, false, bindingComponent);
  }

  public static FragmentEditPasswordBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEditPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_edit_password layout.
    return (FragmentEditPasswordBinding)bind(bindingComponent, view, R.layout.fragment_edit_password);
  }
}
