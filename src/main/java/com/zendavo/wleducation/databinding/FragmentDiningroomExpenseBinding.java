/*
 * Holds the views of fragment_diningroom_expense as thirteen public final fields, plus a bindable
 * DiningRoomExpenseFragment handler. The constructor stores each view that the subclass passes
 * from its mapped view array, so argument order must match parameter order exactly. Static inflate
 * overloads create the layout through DataBindingUtil, and bind wraps an existing root. The
 * overloads without a DataBindingComponent use the default one. setHandler is left to the
 * subclass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment;

/**
 * Typed access to the fragment_diningroom_expense layout: meal code images, balance, booking entries and their clicks.
 */
public abstract class FragmentDiningroomExpenseBinding extends ViewDataBinding {
  /**
   * A click target: the subclass routes its clicks to the handler's onClick. It does the same for
   * imgQr, imgReturn, tvBespeakRecord, the three meal texts and tvPlan.
   */
  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final ImageView imgReturn;

  /**
   * No listener or value is bound to this view, nor to tvBalance, tvState, tvTitle or tvUserName.
   * They are exposed only through these fields.
   */
  @NonNull
  public final LinearLayout rlQrBg;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBespeakRecord;

  @NonNull
  public final TextView tvBreakfastBespeakMsg;

  @NonNull
  public final TextView tvDinnerBespeakMsg;

  @NonNull
  public final TextView tvLunchBespeakMsg;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Read by getHandler and written by the subclass's setHandler.
   */
  @Bindable
  protected DiningRoomExpenseFragment mHandler;

  /**
   * Parameters follow alphabetical field order, not layout order. The subclass therefore passes
   * slots 3, 4, 1, 9, 11, 2, 5, 7, 6, 8, 10, 12, 13 in that sequence.
   */
  protected FragmentDiningroomExpenseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgBarcode, ImageView imgQr, ImageView imgReturn, LinearLayout rlQrBg, TextView tvBalance, TextView tvBespeakRecord, TextView tvBreakfastBespeakMsg, TextView tvDinnerBespeakMsg, TextView tvLunchBespeakMsg, TextView tvPlan, TextView tvState, TextView tvTitle, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBarcode = imgBarcode;
    this.imgQr = imgQr;
    this.imgReturn = imgReturn;
    this.rlQrBg = rlQrBg;
    this.tvBalance = tvBalance;
    this.tvBespeakRecord = tvBespeakRecord;
    this.tvBreakfastBespeakMsg = tvBreakfastBespeakMsg;
    this.tvDinnerBespeakMsg = tvDinnerBespeakMsg;
    this.tvLunchBespeakMsg = tvLunchBespeakMsg;
    this.tvPlan = tvPlan;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * The subclass stores the handler, marks it dirty and schedules a rebind that resets the
   * listeners on the eight click targets.
   */
  public abstract void setHandler(@Nullable DiningRoomExpenseFragment handler);

  @Nullable
  public DiningRoomExpenseFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_diningroom_expense under root, and adds it to root only when attachToRoot
    // is true.
    return (FragmentDiningroomExpenseBinding)DataBindingUtil.<FragmentDiningroomExpenseBinding>inflate(inflater, R.layout.fragment_diningroom_expense, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment.
    return (FragmentDiningroomExpenseBinding)DataBindingUtil.<FragmentDiningroomExpenseBinding>inflate(inflater, R.layout.fragment_diningroom_expense, null, false, bindingComponent);
  }

  public static FragmentDiningroomExpenseBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDiningroomExpenseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_diningroom_expense layout.
    return (FragmentDiningroomExpenseBinding)bind(bindingComponent, view, R.layout.fragment_diningroom_expense);
  }
}
