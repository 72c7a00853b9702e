/*
 * Declares the typed view of the fragment_paycost_record layout: final fields for the return image
 * and the RecyclerView, plus a bindable PayCostRecordFragment handler. The constructor receives
 * those views already found by the concrete subclass, which also implements setHandler. The static
 * inflate and bind overloads fill in the default DataBindingComponent when none is given, then ask
 * DataBindingUtil for this layout's binding.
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
import android.widget.ImageView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.fragment.PayCostRecordFragment;

/**
 * Typed access to the fragment_paycost_record layout: the return icon (click to the handler) and the record list.
 */
public abstract class FragmentPaycostRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Written by setHandler in the concrete subclass, which also notifies listeners that it changed.
   */
  @Bindable
  protected PayCostRecordFragment mHandler;

  protected FragmentPaycostRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgReturn, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReturn = imgReturn;
    this.recyclerview = recyclerview;
  }

  /**
   * Implementations store the handler and schedule a rebind, so the return image's click listener
   * follows it.
   */
  public abstract void setHandler(@Nullable PayCostRecordFragment handler);

  @Nullable
  public PayCostRecordFragment getHandler() {
    // Null until setHandler is called.
    return mHandler;
  }

  @NonNull
  public static FragmentPaycostRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaycostRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot false only borrows root's layout params; true adds the inflated view to root.
    return (FragmentPaycostRecordBinding)DataBindingUtil.<FragmentPaycostRecordBinding>inflate(inflater, R.layout.fragment_paycost_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPaycostRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaycostRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // There is no parent, so the view comes back detached and without parent layout params.
    return (FragmentPaycostRecordBinding)DataBindingUtil.<FragmentPaycostRecordBinding>inflate(inflater, R.layout.fragment_paycost_record, null, false, bindingComponent);
  }

  public static FragmentPaycostRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPaycostRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to an already inflated view of this layout instead of inflating a new one.
    return (FragmentPaycostRecordBinding)bind(bindingComponent, view, R.layout.fragment_paycost_record);
  }
}
