/*
 * Abstract binding for activity_class_detail_item, holding its className, guideline and
 * teacherName views as final fields. The inflate and bind overloads without a DataBindingComponent
 * pass DataBindingUtil.getDefaultComponent() to the overloads that take one. Those call
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.activity_class_detail_item.
 * Subclasses provide the view references through the protected constructor.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.planlibrary.R;

public abstract class ActivityClassDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView className;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView teacherName;

  /**
   * The three views are stored in the order className, guideline, teacherName. A subclass must
   * pass them in that order, whatever slot each view holds.
   */
  protected ActivityClassDetailItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView className, Guideline guideline, TextView teacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.className = className;
    this.guideline = guideline;
    this.teacherName = teacherName;
  }

  @NonNull
  public static ActivityClassDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. When attachToRoot is false, root
    // still supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityClassDetailItemBinding>inflate(inflater, R.layout.activity_class_detail_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityClassDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so layout params from the XML root are not applied until the caller
    // attaches the view.
    return DataBindingUtil.<ActivityClassDetailItemBinding>inflate(inflater, R.layout.activity_class_detail_item, null, false, bindingComponent);
  }

  public static ActivityClassDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityClassDetailItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns the binding for an existing view tree of this layout. The cast assumes the layout id
    // resolves to ActivityClassDetailItemBindingImpl in DataBinderMapperImpl.
    return (ActivityClassDetailItemBinding)bind(bindingComponent, view, R.layout.activity_class_detail_item);
  }
}
