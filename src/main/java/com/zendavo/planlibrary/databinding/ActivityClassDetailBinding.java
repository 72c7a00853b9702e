/*
 * Abstract binding for the activity_class_detail layout. It exposes the layout's five id-bearing
 * views as final fields and offers static inflate and bind entry points. Each overload without a
 * DataBindingComponent fills in DataBindingUtil.getDefaultComponent() and delegates to the
 * overload that takes one. Those overloads end in DataBindingUtil.inflate or ViewDataBinding.bind
 * with R.layout.activity_class_detail. The concrete subclass supplies the views through the
 * protected constructor.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.planlibrary.R;

public abstract class ActivityClassDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView black;

  @NonNull
  public final TextView className;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields the binding
   * tracks. The view arguments are stored as given, in the order this signature lists them.
   */
  protected ActivityClassDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView black, TextView className, Guideline guideline,
      RecyclerView recyclerview, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.black = black;
    this.className = className;
    this.guideline = guideline;
    this.recyclerview = recyclerview;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityClassDetailBinding>inflate(inflater, R.layout.activity_class_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // There is no parent and no attach, so the returned root is detached. The caller must add it
    // to a hierarchy or set it as content.
    return DataBindingUtil.<ActivityClassDetailBinding>inflate(inflater, R.layout.activity_class_detail, null, false, bindingComponent);
  }

  public static ActivityClassDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityClassDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the view tree being an inflated activity_class_detail. The layout id
    // selects the matching branch in DataBinderMapperImpl.
    return (ActivityClassDetailBinding)bind(bindingComponent, view, R.layout.activity_class_detail);
  }
}
