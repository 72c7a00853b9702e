/*
 * Abstract binding for the fragment_duty_course layout, exposing its face text view, two
 * guidelines and recyclerview as final fields. The static inflate and bind overloads without a
 * DataBindingComponent supply DataBindingUtil.getDefaultComponent() and forward to the full
 * overloads. Those go through DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.fragment_duty_course. A subclass passes the views into the protected constructor.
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
import android.widget.TextView;

import com.zendavo.planlibrary.R;

public abstract class FragmentDutyCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView face;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Assigns the four views in the parameter order face, guideline, guideline1, recyclerview, and a
   * subclass mapping slots to them must keep that order. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentDutyCourseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView face, Guideline guideline, Guideline guideline1,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.face = face;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentDutyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDutyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_duty_course with the given parent. The parent provides layout params and,
    // when attachToRoot is true, receives the new tree.
    return DataBindingUtil.<FragmentDutyCourseBinding>inflate(inflater, R.layout.fragment_duty_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentDutyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDutyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null and attach is false, so the returned root stands alone until the caller
    // places it.
    return DataBindingUtil.<FragmentDutyCourseBinding>inflate(inflater, R.layout.fragment_duty_course, null, false, bindingComponent);
  }

  public static FragmentDutyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDutyCourseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view tree of this layout. The cast assumes its root carries the
    // fragment_duty_course tag that DataBinderMapperImpl checks.
    return (FragmentDutyCourseBinding)bind(bindingComponent, view, R.layout.fragment_duty_course);
  }
}
