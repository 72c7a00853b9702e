/*
 * Gives typed access to the clickable views of the activity_device_manager layout and holds the
 * DeviceManagerActivity that their clicks reach. Every static inflate and bind overload ends in
 * DataBindingUtil, which builds the concrete binding for this layout. The caller then passes the
 * activity to setHandler, and the listeners are attached on the next binding pass.
 */
package com.zendavo.nulleLibrary.databinding;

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
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.ui.DeviceManagerActivity;

/**
 * Typed references to the views of R.layout.activity_device_manager, plus the DeviceManagerActivity that receives clicks.
 */
public abstract class ActivityDeviceManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final TextView tvDeviceManager;

  @NonNull
  public final TextView tvWifiSetting;

  @Bindable
  protected DeviceManagerActivity mHandler;

  protected ActivityDeviceManagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgReturn, TextView tvDeviceManager, TextView tvWifiSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReturn = imgReturn;
    this.tvDeviceManager = tvDeviceManager;
    this.tvWifiSetting = tvWifiSetting;
  }

  /**
   * The concrete binding stores the handler and schedules a rebind, so the views' listeners change
   * only after the next pass.
   */
  public abstract void setHandler(@Nullable DeviceManagerActivity handler);

  @Nullable
  public DeviceManagerActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which stays null unless one is set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters for the top-level view, and
    // the caller must add that view itself.
    return (ActivityDeviceManagerBinding)DataBindingUtil.<ActivityDeviceManagerBinding>inflate(inflater, R.layout.activity_device_manager, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDeviceManagerBinding)DataBindingUtil.<ActivityDeviceManagerBinding>inflate(inflater, R.layout.activity_device_manager, null, false, bindingComponent);
  }

  public static ActivityDeviceManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDeviceManagerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated activity_device_manager layout; passing the layout
    // id lets the matching binding be built.
    return (ActivityDeviceManagerBinding)bind(bindingComponent, view, R.layout.activity_device_manager);
  }
}
