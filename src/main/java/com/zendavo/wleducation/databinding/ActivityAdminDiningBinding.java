/*
 * Gives typed access to the views of the activity_admin_dining layout and holds a bindable
 * AdminDiningActivity handler. The abstract class stores the view references once, in its
 * constructor. A concrete subclass implements setHandler and does the listener wiring. Callers get
 * an instance from the static helpers: they either inflate a new tree or bind an existing root
 * through DataBindingUtil, and each path casts the result to this type.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity;

/**
 * All view fields are final and non-null, so the references stay fixed for the life of the
 * binding.
 */
public abstract class ActivityAdminDiningBinding extends ViewDataBinding {
  @NonNull
  public final View jinri;

  @NonNull
  public final View mingri;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvEditPassword;

  @NonNull
  public final TextView tvLogout;

  /**
   * Target of view clicks. Only setHandler in a subclass writes it, and getHandler returns it
   * unchanged, possibly null.
   */
  @Bindable
  protected AdminDiningActivity mHandler;

  /**
   * _localFieldCount is forwarded to ViewDataBinding unchanged, and the remaining arguments fill
   * the public fields in parameter order.
   */
  protected ActivityAdminDiningBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View jinri, View mingri, RecyclerView recyclerview, TextView tv1,
      TextView tv2, TextView tvEditPassword, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jinri = jinri;
    this.mingri = mingri;
    this.recyclerview = recyclerview;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvEditPassword = tvEditPassword;
    this.tvLogout = tvLogout;
  }

  public abstract void setHandler(@Nullable AdminDiningActivity handler);

  @Nullable
  public AdminDiningActivity getHandler() {
    return mHandler;
  }

  /**
   * Uses DataBindingUtil's default component. root and attachToRoot behave as they do in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityAdminDiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdminDiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAdminDiningBinding)DataBindingUtil.inflate(inflater, R.layout.activity_admin_dining, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAdminDiningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityAdminDiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAdminDiningBinding)DataBindingUtil.inflate(inflater, R.layout.activity_admin_dining, null, false, bindingComponent);
  }

  public static ActivityAdminDiningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated activity_admin_dining tree instead of creating new views.
   */
  public static ActivityAdminDiningBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAdminDiningBinding)bind(bindingComponent, view, R.layout.activity_admin_dining);
  }
}
