/*
 * Exposes typed references to the views of the activity_attendance layout, including an AMap
 * MapView, a RecyclerView, buttons, images and sign-state rows. It also holds a bindable
 * AttendanceActivity handler. The constructor fills the final view fields once, and a concrete
 * subclass implements setHandler and wires the clicks. Static helpers inflate the layout or bind
 * an existing tree through DataBindingUtil and cast the result to this type.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity;

/**
 * Which argument fills which field depends only on the constructor's parameter order, not on where
 * the view sits in the layout.
 */
public abstract class ActivityAttendanceBinding extends ViewDataBinding {
  @NonNull
  public final Button btChange;

  @NonNull
  public final Button btLeave;

  @NonNull
  public final Button btSignin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final ImageView ivAmSign;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPmSign;

  @NonNull
  public final LinearLayout llAm;

  @NonNull
  public final LinearLayout llPm;

  @NonNull
  public final LinearLayout llSignState;

  @NonNull
  public final MapView map;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlMatisse;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAmExplain;

  @NonNull
  public final TextView tvAmSignState;

  @NonNull
  public final TextView tvPmExplain;

  @NonNull
  public final TextView tvPmSignState;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSignAddress;

  @NonNull
  public final TextView tvSignState;

  @NonNull
  public final TextView tvSignTime;

  /**
   * Receives the clicks of the subclass's shared listener. It is null until setHandler is called.
   */
  @Bindable
  protected AttendanceActivity mHandler;

  /**
   * Assigns each argument to the field of the same name. Many parameters share a type such as
   * TextView or ImageView, so a subclass passing views out of order would swap them without any
   * error.
   */
  protected ActivityAttendanceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btChange, Button btLeave, Button btSignin, CheckBox checkbox,
      ImageView imgReturn, ImageView ivAmSign, ImageView ivMenu, ImageView ivPmSign,
      LinearLayout llAm, LinearLayout llPm, LinearLayout llSignState, MapView map,
      RecyclerView recyclerview, RelativeLayout rlMatisse, RelativeLayout rlTitleBar,
      TextView tvAddress, TextView tvAmExplain, TextView tvAmSignState, TextView tvPmExplain,
      TextView tvPmSignState, TextView tvSign, TextView tvSignAddress, TextView tvSignState,
      TextView tvSignTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btChange = btChange;
    this.btLeave = btLeave;
    this.btSignin = btSignin;
    this.checkbox = checkbox;
    this.imgReturn = imgReturn;
    this.ivAmSign = ivAmSign;
    this.ivMenu = ivMenu;
    this.ivPmSign = ivPmSign;
    this.llAm = llAm;
    this.llPm = llPm;
    this.llSignState = llSignState;
    this.map = map;
    this.recyclerview = recyclerview;
    this.rlMatisse = rlMatisse;
    this.rlTitleBar = rlTitleBar;
    this.tvAddress = tvAddress;
    this.tvAmExplain = tvAmExplain;
    this.tvAmSignState = tvAmSignState;
    this.tvPmExplain = tvPmExplain;
    this.tvPmSignState = tvPmSignState;
    this.tvSign = tvSign;
    this.tvSignAddress = tvSignAddress;
    this.tvSignState = tvSignState;
    this.tvSignTime = tvSignTime;
  }

  /**
   * Implementations store the value and schedule a rebind. Passing null removes the click wiring.
   */
  public abstract void setHandler(@Nullable AttendanceActivity handler);

  /**
   * Returns the last value given to setHandler, or null if none was given.
   */
  @Nullable
  public AttendanceActivity getHandler() {
    return mHandler;
  }

  /**
   * Delegates using DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAttendanceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_attendance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, leaving the caller to attach the returned root.
   */
  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAttendanceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_attendance, null, false, bindingComponent);
  }

  public static ActivityAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds views already inflated from activity_attendance instead of creating new ones.
   */
  public static ActivityAttendanceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAttendanceBinding)bind(bindingComponent, view, R.layout.activity_attendance);
  }
}
