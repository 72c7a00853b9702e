/*
 * Gives typed access to the views of the fragment_repair_logis_frament layout and holds the
 * RepairLogisFrament used as its handler. The layout is a ConstraintLayout with two Guidelines and
 * a series of text and image views. The constructor takes each view in a fixed order and stores it
 * in a final field. Callers get an instance from inflate, which builds the tree, or from bind,
 * which wraps an existing one. setHandler is abstract and left to a subclass.
 */
package com.zendavo.huiyilibrary.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.fragment.RepairLogisFrament;

public abstract class FragmentRepairLogisFramentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Guideline is a view in the tree but draws nothing. These fields expose the two guidelines in
   * case code needs to read or move them.
   */
  @NonNull
  public final Guideline glBxhqGuideline;

  @NonNull
  public final Guideline glHqfw;

  @NonNull
  public final ImageView ivBxhqBaoxiu;

  @NonNull
  public final ImageView ivHqfw;

  /**
   * Fields ending in Dail or Pnumber are TextViews, while those ending in Phone or Sms are
   * ImageViews. Their declared types, not their tv prefixes, decide which view methods can be
   * called on them.
   */
  @NonNull
  public final TextView tvCsfwDail;

  /**
   * An ImageView despite the tv prefix, so text setters are not available on it.
   */
  @NonNull
  public final ImageView tvCsfwPhone;

  @NonNull
  public final TextView tvCsfwPnumber;

  @NonNull
  public final ImageView tvCsfwSms;

  @NonNull
  public final TextView tvDqwxDail;

  @NonNull
  public final TextView tvDqwxPnumber;

  /**
   * tvDsws, tvEmergencyRepair and tvHqfw are standalone TextViews outside the Dail, Pnumber, Phone
   * and Sms naming pattern.
   */
  @NonNull
  public final TextView tvDsws;

  @NonNull
  public final ImageView tvDswsPhone;

  @NonNull
  public final TextView tvDswsPnumber;

  @NonNull
  public final ImageView tvDswsSms;

  /**
   * The Dxwx fields have no matching Dail or Pnumber text fields. The nearest text fields are
   * spelled Dqwx.
   */
  @NonNull
  public final ImageView tvDxwxPhone;

  @NonNull
  public final ImageView tvDxwxSms;

  @NonNull
  public final TextView tvEmergencyRepair;

  @NonNull
  public final TextView tvHqfw;

  @NonNull
  public final TextView tvMultiplyDail;

  @NonNull
  public final ImageView tvMultiplyPhone;

  @NonNull
  public final TextView tvMultiplyPnumber;

  @NonNull
  public final ImageView tvMultiplySms;

  @NonNull
  public final TextView tvZyDail;

  @NonNull
  public final ImageView tvZyPhone;

  @NonNull
  public final TextView tvZyPnumber;

  @NonNull
  public final ImageView tvZySms;

  /**
   * A bindable property holding the fragment. A subclass's setHandler is expected to store it
   * here.
   */
  @Bindable
  protected RepairLogisFrament mHandler;

  /**
   * Takes 27 views in the same order as the field declarations. Several adjacent parameters share
   * a type, so passing two of them in swapped order would still compile but would attach fields to
   * the wrong views.
   */
  protected FragmentRepairLogisFramentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, Guideline glBxhqGuideline,
      Guideline glHqfw, ImageView ivBxhqBaoxiu, ImageView ivHqfw, TextView tvCsfwDail,
      ImageView tvCsfwPhone, TextView tvCsfwPnumber, ImageView tvCsfwSms, TextView tvDqwxDail,
      TextView tvDqwxPnumber, TextView tvDsws, ImageView tvDswsPhone, TextView tvDswsPnumber,
      ImageView tvDswsSms, ImageView tvDxwxPhone, ImageView tvDxwxSms, TextView tvEmergencyRepair,
      TextView tvHqfw, TextView tvMultiplyDail, ImageView tvMultiplyPhone,
      TextView tvMultiplyPnumber, ImageView tvMultiplySms, TextView tvZyDail, ImageView tvZyPhone,
      TextView tvZyPnumber, ImageView tvZySms) {
    // The local field count is passed to the base class before any view is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.glBxhqGuideline = glBxhqGuideline;
    this.glHqfw = glHqfw;
    this.ivBxhqBaoxiu = ivBxhqBaoxiu;
    this.ivHqfw = ivHqfw;
    this.tvCsfwDail = tvCsfwDail;
    this.tvCsfwPhone = tvCsfwPhone;
    this.tvCsfwPnumber = tvCsfwPnumber;
    this.tvCsfwSms = tvCsfwSms;
    this.tvDqwxDail = tvDqwxDail;
    this.tvDqwxPnumber = tvDqwxPnumber;
    this.tvDsws = tvDsws;
    this.tvDswsPhone = tvDswsPhone;
    this.tvDswsPnumber = tvDswsPnumber;
    this.tvDswsSms = tvDswsSms;
    this.tvDxwxPhone = tvDxwxPhone;
    this.tvDxwxSms = tvDxwxSms;
    this.tvEmergencyRepair = tvEmergencyRepair;
    this.tvHqfw = tvHqfw;
    this.tvMultiplyDail = tvMultiplyDail;
    this.tvMultiplyPhone = tvMultiplyPhone;
    this.tvMultiplyPnumber = tvMultiplyPnumber;
    this.tvMultiplySms = tvMultiplySms;
    this.tvZyDail = tvZyDail;
    this.tvZyPhone = tvZyPhone;
    this.tvZyPnumber = tvZyPnumber;
    this.tvZySms = tvZySms;
  }

  /**
   * Abstract, so how the handler reaches the views is decided by the subclass.
   */
  public abstract void setHandler(@Nullable RepairLogisFrament handler);

  @Nullable
  public RepairLogisFrament getHandler() {
    // Returns null until a handler has been set.
    return mHandler;
  }

  @NonNull
  public static FragmentRepairLogisFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRepairLogisFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the binding that DataBindingUtil.inflate returns. When attachToRoot is
    // true, the inflated layout is added to root.
    return (FragmentRepairLogisFramentBinding)DataBindingUtil.<FragmentRepairLogisFramentBinding>inflate(inflater, R.layout.fragment_repair_logis_frament, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRepairLogisFramentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRepairLogisFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false inflates a detached tree that the caller places
    // itself.
    return (FragmentRepairLogisFramentBinding)DataBindingUtil.<FragmentRepairLogisFramentBinding>inflate(inflater, R.layout.fragment_repair_logis_frament, null, false, bindingComponent);
  }

  public static FragmentRepairLogisFramentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRepairLogisFramentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of fragment_repair_logis_frament, since the lookup uses
    // that layout id.
    return (FragmentRepairLogisFramentBinding)bind(bindingComponent, view, R.layout.fragment_repair_logis_frament);
  }
}
