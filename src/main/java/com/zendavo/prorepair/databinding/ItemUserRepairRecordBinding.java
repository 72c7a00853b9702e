/*
 * Gives typed access to item_user_repair_record, a row showing one repair record. Eleven fields
 * expose its buttons, text views and nested RecyclerView, so callers fill them without
 * findViewById. The protected constructor takes those views in alphabetical field order, not the
 * order of their binding slots, and a subclass supplies them from its mapped array. The static
 * inflate and bind overloads all resolve to the same layout id, defaulting the binding component
 * and, where no parent is given, returning a detached root.
 */
package com.zendavo.prorepair.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.zendavo.prorepair.R;

/**
 * Typed views of item_user_repair_record, one repair record row.
 */
public abstract class ItemUserRepairRecordBinding extends ViewDataBinding {
  @NonNull
  public final Button btRepairCompleted;

  @NonNull
  public final Button btRepairInplace;

  /**
   * The list nested inside each row; as with any RecyclerView, it shows nothing until an adapter
   * and layout manager are set on it.
   */
  @NonNull
  public final RecyclerView rclIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvIndicateMsg;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvRepairPlaceData;

  @NonNull
  public final TextView tvRepairPnumber;

  @NonNull
  public final TextView tvRepairStatus;

  @NonNull
  public final TextView tvRepairorState;

  /**
   * Each argument is stored in the field of the same name, so callers reach the row's views
   * directly.
   */
  protected ItemUserRepairRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btRepairCompleted, Button btRepairInplace, RecyclerView rclIcon, TextView tvDeviceName, TextView tvIndicateMsg, TextView tvRecordTime, TextView tvRemarks, TextView tvRepairPlaceData, TextView tvRepairPnumber, TextView tvRepairStatus, TextView tvRepairorState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btRepairCompleted = btRepairCompleted;
    this.btRepairInplace = btRepairInplace;
    this.rclIcon = rclIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvIndicateMsg = tvIndicateMsg;
    this.tvRecordTime = tvRecordTime;
    this.tvRemarks = tvRemarks;
    this.tvRepairPlaceData = tvRepairPlaceData;
    this.tvRepairPnumber = tvRepairPnumber;
    this.tvRepairStatus = tvRepairStatus;
    this.tvRepairorState = tvRepairorState;
  }

  @NonNull
  public static ItemUserRepairRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserRepairRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing the list as root with attachToRoot false gives the row the parent's layout
    // parameters while leaving it unattached for the caller to add.
    return DataBindingUtil.<ItemUserRepairRecordBinding>inflate(inflater, R.layout.item_user_repair_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemUserRepairRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserRepairRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemUserRepairRecordBinding>inflate(inflater, R.layout.item_user_repair_record, null, false, bindingComponent);
  }

  public static ItemUserRepairRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUserRepairRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Builds the binding over an existing row view rather than inflating a new one.
    return (ItemUserRepairRecordBinding)bind(bindingComponent, view, R.layout.item_user_repair_record);
  }
}
