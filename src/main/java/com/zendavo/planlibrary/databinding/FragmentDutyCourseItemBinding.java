/*
 * Exposes the course name text and the nested class list of fragment_duty_course_item as typed
 * fields. Every inflate overload ends in DataBindingUtil.inflate with this layout, and every bind
 * overload ends in ViewDataBinding.bind. DataBindingUtil's default component is filled in when
 * none is given. The object returned is cast to this type, and its view fields are set once in the
 * constructor.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.planlibrary.R;

/**
 * Typed views of fragment_duty_course_item: the course name and the list of its classes.
 */
public abstract class FragmentDutyCourseItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView courseName;

  @NonNull
  public final RecyclerView recyclerview;

  protected FragmentDutyCourseItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView courseName, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseName = courseName;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentDutyCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDutyCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentDutyCourseItemBinding>inflate(inflater, R.layout.fragment_duty_course_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentDutyCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDutyCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, so the caller adds the root view itself.
    return DataBindingUtil.<FragmentDutyCourseItemBinding>inflate(inflater, R.layout.fragment_duty_course_item, null, false, bindingComponent);
  }

  public static FragmentDutyCourseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDutyCourseItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (FragmentDutyCourseItemBinding)bind(bindingComponent, view, R.layout.fragment_duty_course_item);
  }
}
