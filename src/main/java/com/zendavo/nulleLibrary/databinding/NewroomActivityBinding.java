/*
 * Makes the RecyclerView and the back RelativeLayout of newroom_activity available as typed
 * fields, and keeps the NewRoomActivity that clicks go to. Each inflate and bind overload reaches
 * DataBindingUtil with the newroom_activity id. The handler given to setHandler is wired to the
 * views only when the binding next executes.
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
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.room.NewRoomActivity;

/**
 * Typed references to the views of R.layout.newroom_activity, plus the NewRoomActivity that receives clicks.
 */
public abstract class NewroomActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * A clickable container rather than an image; its click listener is set by the binding pass.
   */
  @NonNull
  public final RelativeLayout rlBack;

  @Bindable
  protected NewRoomActivity mHandler;

  /**
   * The argument order puts the RecyclerView before the RelativeLayout, which differs from the
   * slot numbers the concrete binding uses.
   */
  protected NewroomActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview, RelativeLayout rlBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.rlBack = rlBack;
  }

  public abstract void setHandler(@Nullable NewRoomActivity handler);

  @Nullable
  public NewRoomActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static NewroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one is registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewroomActivityBinding)DataBindingUtil.<NewroomActivityBinding>inflate(inflater, R.layout.newroom_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewroomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return (NewroomActivityBinding)DataBindingUtil.<NewroomActivityBinding>inflate(inflater, R.layout.newroom_activity, null, false, bindingComponent);
  }

  public static NewroomActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewroomActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Accepts only a view inflated from newroom_activity; the id selects its binding.
    return (NewroomActivityBinding)bind(bindingComponent, view, R.layout.newroom_activity);
  }
}
