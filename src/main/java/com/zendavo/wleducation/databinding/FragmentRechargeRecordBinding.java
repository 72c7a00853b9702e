/*
 * Gives typed access to the views of the recharge record fragment layout and to its handler
 * fragment. Every static inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.fragment_recharge_record. When no DataBindingComponent is
 * given, the overload fills in the default one. A concrete subclass receives the located views
 * through the protected constructor and implements setHandler. Callers obtain instances through
 * these factories, so the views always come from an inflated copy of this layout.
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
import android.widget.RelativeLayout;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment;

public abstract class FragmentRechargeRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * The fragment passed to setHandler. It stays null until a handler is set, and getHandler
   * returns it as stored.
   */
  @Bindable
  protected RechargeRecordFragment mHandler;

  /**
   * Stores views the subclass has already located in the inflated layout. The fields are final, so
   * they stay fixed for the life of the binding.
   */
  protected FragmentRechargeRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview, RelativeLayout rlBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.rlBack = rlBack;
  }

  public abstract void setHandler(@Nullable RechargeRecordFragment handler);

  @Nullable
  public RechargeRecordFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root. With a null root and false,
    // the result is a detached view.
    return (FragmentRechargeRecordBinding)DataBindingUtil.<FragmentRechargeRecordBinding>inflate(inflater, R.layout.fragment_recharge_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the layout is inflated on its own and never attached.
    return (FragmentRechargeRecordBinding)DataBindingUtil.<FragmentRechargeRecordBinding>inflate(inflater, R.layout.fragment_recharge_record, null, false, bindingComponent);
  }

  public static FragmentRechargeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRechargeRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works on a view already inflated from fragment_recharge_record. It does not inflate
    // anything, and the layout id ties the lookup to this layout.
    return (FragmentRechargeRecordBinding)bind(bindingComponent, view, R.layout.fragment_recharge_record);
  }
}
