/*
 * Exposes the teacher and textview text views of fragment_duty_course_item_item as typed fields.
 * The inflate overloads go through DataBindingUtil.inflate with this layout, and the bind
 * overloads go through ViewDataBinding.bind. Both use DataBindingUtil's default component when the
 * caller gives none.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.planlibrary.R;

/**
 * Typed views of fragment_duty_course_item_item: a class and its teacher.
 */
public abstract class FragmentDutyCourseItemItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView teacher;

  @NonNull
  public final TextView textview;

  /**
   * Parameters come teacher first, then textview; a subclass passing the views in the other order
   * would swap the two fields.
   */
  protected FragmentDutyCourseItemItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView teacher, TextView textview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teacher = teacher;
    this.textview = textview;
  }

  @NonNull
  public static FragmentDutyCourseItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; the binding is returned in both
    // cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDutyCourseItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentDutyCourseItemItemBinding>inflate(inflater, R.layout.fragment_duty_course_item_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentDutyCourseItemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDutyCourseItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and not attached, so the root view has no parent layout params until the caller
    // adds it.
    return DataBindingUtil.<FragmentDutyCourseItemItemBinding>inflate(inflater, R.layout.fragment_duty_course_item_item, null, false, bindingComponent);
  }

  public static FragmentDutyCourseItemItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDutyCourseItemItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout rather than creating one.
    return (FragmentDutyCourseItemItemBinding)bind(bindingComponent, view, R.layout.fragment_duty_course_item_item);
  }
}
