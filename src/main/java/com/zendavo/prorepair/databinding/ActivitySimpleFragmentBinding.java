/*
 * Gives typed access to the activity_simple_fragment layout, whose one exposed view is the
 * FrameLayout that holds the page. Every inflate and bind overload ends in a call that names that
 * layout id. The shorter overloads only fill in DataBindingUtil's default component, and those
 * without a parent return a detached root. The concrete subclass finds the container in the
 * inflated tree and passes it up through the protected constructor.
 */
package com.zendavo.prorepair.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendavo.prorepair.R;

/**
 * Binding for activity_simple_fragment: the container that SimpleBackActivity puts its page in.
 */
public abstract class ActivitySimpleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the subclass passes
   * 0.
   */
  protected ActivitySimpleFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters and the returned root view stays detached.
    return DataBindingUtil.<ActivitySimpleFragmentBinding>inflate(inflater, R.layout.activity_simple_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivitySimpleFragmentBinding>inflate(inflater, R.layout.activity_simple_fragment, null, false, bindingComponent);
  }

  public static ActivitySimpleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySimpleFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // narrows the base type the helper returns.
    return (ActivitySimpleFragmentBinding)bind(bindingComponent, view, R.layout.activity_simple_fragment);
  }
}
