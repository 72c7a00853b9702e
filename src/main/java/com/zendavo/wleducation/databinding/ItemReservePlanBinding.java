/*
 * Gives typed access to one row of the reserve plan list: a background container, three images,
 * and date, state and week text views. The row's handler is a ReservePlanAdapter. Every inflate
 * and bind overload resolves to R.layout.item_reserve_plan and falls back to the default
 * DataBindingComponent. The concrete subclass locates the views, passes them to the protected
 * constructor and implements setHandler.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.adapter.ReservePlanAdapter;

public abstract class ItemReservePlanBinding extends ViewDataBinding {
  /**
   * The row's root view itself. The subclass passes slot 0, the root, for this field.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivBreakfast;

  @NonNull
  public final ImageView ivDinner;

  @NonNull
  public final ImageView ivLunch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvWeek;

  /**
   * The adapter given to setHandler. It is null until one is set, and getHandler returns it as
   * stored.
   */
  @Bindable
  protected ReservePlanAdapter mHandler;

  /**
   * Stores the seven located views as final fields. The parameter order here does not follow their
   * slot order in the subclass.
   */
  protected ItemReservePlanBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBg, ImageView ivBreakfast, ImageView ivDinner,
      ImageView ivLunch, TextView tvDate, TextView tvState, TextView tvWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBg = clBg;
    this.ivBreakfast = ivBreakfast;
    this.ivDinner = ivDinner;
    this.ivLunch = ivLunch;
    this.tvDate = tvDate;
    this.tvState = tvState;
    this.tvWeek = tvWeek;
  }

  /**
   * The subclass implementation only stores the adapter. Because executeBindings uses nothing from
   * it, setting it changes nothing on screen.
   */
  public abstract void setHandler(@Nullable ReservePlanAdapter handler);

  @Nullable
  public ReservePlanAdapter getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemReservePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReservePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaching to root happens only when attachToRoot is true. A row holder usually passes its
    // parent with false.
    return (ItemReservePlanBinding)DataBindingUtil.<ItemReservePlanBinding>inflate(inflater, R.layout.item_reserve_plan, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemReservePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReservePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the row is never attached.
    return (ItemReservePlanBinding)DataBindingUtil.<ItemReservePlanBinding>inflate(inflater, R.layout.item_reserve_plan, null, false, bindingComponent);
  }

  public static ItemReservePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemReservePlanBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated row view from item_reserve_plan rather than inflating a new one.
    return (ItemReservePlanBinding)bind(bindingComponent, view, R.layout.item_reserve_plan);
  }
}
