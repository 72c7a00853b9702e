/*
 * Holds typed references to the return image and the RecyclerView of activity_wl_add_device,
 * together with the WLAddDeviceActivity that handles clicks. All inflate and bind overloads pass
 * this layout id to DataBindingUtil. The returned binding applies a new handler only on its next
 * binding pass.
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
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.ui.WLAddDeviceActivity;

/**
 * Typed references to the views of R.layout.activity_wl_add_device, plus the WLAddDeviceActivity that receives clicks.
 */
public abstract class ActivityWlAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReturn;

  /**
   * Looked up by id and exposed as it is; nothing in this binding configures it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @Bindable
  protected WLAddDeviceActivity mHandler;

  protected ActivityWlAddDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgReturn, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReturn = imgReturn;
    this.recyclerview = recyclerview;
  }

  /**
   * The concrete binding records the handler, marks it dirty and requests a rebind.
   */
  public abstract void setHandler(@Nullable WLAddDeviceActivity handler);

  @Nullable
  public WLAddDeviceActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityWlAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default DataBindingComponent, which is null unless
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWlAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the new tree is added to root; in both cases root also provides
    // layout parameters for the top-level view.
    return (ActivityWlAddDeviceBinding)DataBindingUtil.<ActivityWlAddDeviceBinding>inflate(inflater, R.layout.activity_wl_add_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWlAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWlAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityWlAddDeviceBinding)DataBindingUtil.<ActivityWlAddDeviceBinding>inflate(inflater, R.layout.activity_wl_add_device, null, false, bindingComponent);
  }

  public static ActivityWlAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWlAddDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must already be the top of an activity_wl_add_device tree; the layout id picks the
    // binding for it.
    return (ActivityWlAddDeviceBinding)bind(bindingComponent, view, R.layout.activity_wl_add_device);
  }
}
