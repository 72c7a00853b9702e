/*
 * Gives typed access to the reserve plan fragment layout, which holds a return image, a
 * default-meal text view, a title view and a list, along with its handler fragment. Every inflate
 * and bind overload resolves to R.layout.fragment_reserve_plan. When no DataBindingComponent is
 * passed, the overload supplies the default one. The located views reach this class through the
 * protected constructor of the concrete subclass, which also implements setHandler.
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
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment;

public abstract class FragmentReservePlanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView igReturn;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView setDefaultMeal;

  /**
   * Typed only as View, so the caller must cast it before using any widget-specific methods.
   */
  @NonNull
  public final View title;

  /**
   * The fragment given to setHandler. It is null until one is set.
   */
  @Bindable
  protected ReservePlanFragment mHandler;

  /**
   * Receives views the subclass has pulled from the inflated layout. The fields are final and
   * never change afterwards.
   */
  protected FragmentReservePlanBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView igReturn, RecyclerView recyclerview, TextView setDefaultMeal,
      View title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.igReturn = igReturn;
    this.recyclerview = recyclerview;
    this.setDefaultMeal = setDefaultMeal;
    this.title = title;
  }

  public abstract void setHandler(@Nullable ReservePlanFragment handler);

  @Nullable
  public ReservePlanFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentReservePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReservePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches the result to root only when attachToRoot is true.
    return (FragmentReservePlanBinding)DataBindingUtil.<FragmentReservePlanBinding>inflate(inflater, R.layout.fragment_reserve_plan, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentReservePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReservePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching.
    return (FragmentReservePlanBinding)DataBindingUtil.<FragmentReservePlanBinding>inflate(inflater, R.layout.fragment_reserve_plan, null, false, bindingComponent);
  }

  public static FragmentReservePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentReservePlanBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that was already inflated from fragment_reserve_plan instead of inflating a new
    // one.
    return (FragmentReservePlanBinding)bind(bindingComponent, view, R.layout.fragment_reserve_plan);
  }
}
