/*
 * Exposes the back and edit images, the RecyclerView and the title TextView of activity_meet_room
 * as typed fields, and keeps the MeetRoomActivity that receives clicks. Both inflate paths and
 * both bind paths reach DataBindingUtil with this layout id. setHandler on the resulting binding
 * takes effect at the next binding pass.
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
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.room.MeetRoomActivity;

/**
 * Typed references to the views of R.layout.activity_meet_room, plus the MeetRoomActivity that receives clicks.
 */
public abstract class ActivityMeetRoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Exposed only as a view; this binding assigns nothing to it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected MeetRoomActivity mHandler;

  /**
   * Views are passed in slot order and stored as final fields, so they are fixed for the binding's
   * lifetime.
   */
  protected ActivityMeetRoomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivEdit, RecyclerView recyclerview, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.recyclerview = recyclerview;
    this.tvTitle = tvTitle;
  }

  public abstract void setHandler(@Nullable MeetRoomActivity handler);

  @Nullable
  public MeetRoomActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityMeetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one was registered
    // with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMeetRoomBinding)DataBindingUtil.<ActivityMeetRoomBinding>inflate(inflater, R.layout.activity_meet_room, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMeetRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the top-level view is returned unattached for the caller to place.
    return (ActivityMeetRoomBinding)DataBindingUtil.<ActivityMeetRoomBinding>inflate(inflater, R.layout.activity_meet_room, null, false, bindingComponent);
  }

  public static ActivityMeetRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMeetRoomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only on a view already inflated from activity_meet_room; the layout id selects the
    // binding built for it.
    return (ActivityMeetRoomBinding)bind(bindingComponent, view, R.layout.activity_meet_room);
  }
}
