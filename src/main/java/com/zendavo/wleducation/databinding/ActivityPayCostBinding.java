/*
 * Gives typed non-null access to the pay-cost screen's views: an EditText for the amount, two
 * ImageViews, a RecyclerView and two TextViews, plus the PayCostActivity used as click handler.
 * The inflate and bind overloads resolve R.layout.activity_pay_cost through
 * DataBindingUtil.inflate or ViewDataBinding.bind and cast the result to this type. They use the
 * default component when none is given. A concrete subclass passes the views in through the
 * protected constructor and implements setHandler, and the handler is set after the binding
 * exists.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.ui.PayCostActivity;

/**
 * Typed access to the activity_pay_cost layout: amount box, payment type list and the clickable views.
 */
public abstract class ActivityPayCostBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInputMoney;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvPayCost;

  @NonNull
  public final TextView tvPayCostRecord;

  @Bindable
  protected PayCostActivity mHandler;

  /**
   * Views arrive in field order, not slot order, and each is stored once in its final field.
   */
  protected ActivityPayCostBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etInputMoney, ImageView imgReturn, ImageView ivClear, RecyclerView recyclerview, TextView tvPayCost, TextView tvPayCostRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInputMoney = etInputMoney;
    this.imgReturn = imgReturn;
    this.ivClear = ivClear;
    this.recyclerview = recyclerview;
    this.tvPayCost = tvPayCost;
    this.tvPayCostRecord = tvPayCostRecord;
  }

  /**
   * ActivityPayCostBindingImpl stores the handler, marks it dirty and requests a rebind.
   */
  public abstract void setHandler(@Nullable PayCostActivity handler);

  @Nullable
  public PayCostActivity getHandler() {
    return mHandler;
  }

  /**
   * Parent and attachToRoot are forwarded, so the parent supplies layout parameters and may
   * receive the view.
   */
  @NonNull
  public static ActivityPayCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPayCostBinding)DataBindingUtil.<ActivityPayCostBinding>inflate(inflater, R.layout.activity_pay_cost, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPayCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent and attachToRoot false.
   */
  @NonNull
  public static ActivityPayCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPayCostBinding)DataBindingUtil.<ActivityPayCostBinding>inflate(inflater, R.layout.activity_pay_cost, null, false, bindingComponent);
  }

  public static ActivityPayCostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing activity_pay_cost view instead of inflating a new one.
   */
  public static ActivityPayCostBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPayCostBinding)bind(bindingComponent, view, R.layout.activity_pay_cost);
  }
}
