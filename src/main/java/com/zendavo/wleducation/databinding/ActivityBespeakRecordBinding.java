/*
 * Gives typed access to the activity_bespeak_record layout. It holds the return icon, the list and
 * the bindable handler. Every static factory creates or binds an instance through DataBindingUtil
 * with this layout's id. How a handler is applied is left to the subclass's setHandler.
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
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity;

/**
 * Typed access to the activity_bespeak_record layout: the return icon (click to the handler) and the list.
 */
public abstract class ActivityBespeakRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final RecyclerView recyclerview;

  @Bindable
  protected BespeakRecordActivity mHandler;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
   * zero.
   */
  protected ActivityBespeakRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgReturn, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReturn = imgReturn;
    this.recyclerview = recyclerview;
  }

  /**
   * The subclass stores the handler and schedules a rebind, which hooks the return icon's click to
   * it.
   */
  public abstract void setHandler(@Nullable BespeakRecordActivity handler);

  @Nullable
  public BespeakRecordActivity getHandler() {
    // Returns the handler set last, or null before any is set.
    return mHandler;
  }

  @NonNull
  public static ActivityBespeakRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBespeakRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityBespeakRecordBinding)DataBindingUtil.<ActivityBespeakRecordBinding>inflate(inflater, R.layout.activity_bespeak_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBespeakRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBespeakRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityBespeakRecordBinding)DataBindingUtil.<ActivityBespeakRecordBinding>inflate(inflater, R.layout.activity_bespeak_record, null, false, bindingComponent);
  }

  public static ActivityBespeakRecordBinding bind(@NonNull View view) {
    // Binds a view of this layout that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBespeakRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityBespeakRecordBinding)bind(bindingComponent, view, R.layout.activity_bespeak_record);
  }
}
