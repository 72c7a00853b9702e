/*
 * Holds typed references to the activity_cameralist views and the CameraListActivity handler
 * variable. The static inflate and bind methods create or attach a binding for that layout through
 * DataBindingUtil, and ActivityCameralistBindingImpl supplies setHandler and the click wiring.
 * Callers inflate or bind first, then call setHandler, so the back and close images get their
 * listener on the next binding pass.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.camera.CameraListActivity;

/**
 * Typed references to the views of R.layout.activity_cameralist (list, player frame and its close bar), plus the CameraListActivity that receives clicks.
 */
public abstract class ActivityCameralistBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView glClose;

  @NonNull
  public final RelativeLayout glRelative;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Read when bindings run; it is changed through setHandler so that a rebind gets scheduled.
   */
  @Bindable
  protected CameraListActivity mHandler;

  protected ActivityCameralistBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContent, ImageView glClose, RelativeLayout glRelative, ImageView imgReturn, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContent = frameContent;
    this.glClose = glClose;
    this.glRelative = glRelative;
    this.imgReturn = imgReturn;
    this.recyclerview = recyclerview;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the click listeners are
   * reapplied.
   */
  public abstract void setHandler(@Nullable CameraListActivity handler);

  @Nullable
  public CameraListActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityCameralistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no DataBindingComponent use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameralistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates activity_cameralist and returns its binding; root and attachToRoot behave as in
    // LayoutInflater.
    return (ActivityCameralistBinding)DataBindingUtil.<ActivityCameralistBinding>inflate(inflater, R.layout.activity_cameralist, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCameralistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameralistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must attach the root view itself.
    return (ActivityCameralistBinding)DataBindingUtil.<ActivityCameralistBinding>inflate(inflater, R.layout.activity_cameralist, null, false, bindingComponent);
  }

  public static ActivityCameralistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCameralistBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view tree that was already inflated from activity_cameralist.
    return (ActivityCameralistBinding)bind(bindingComponent, view, R.layout.activity_cameralist);
  }
}
