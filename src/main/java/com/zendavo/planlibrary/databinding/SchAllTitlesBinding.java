/*
 * Typed binding for sch_all_titles that exposes no views, only the root through the base class.
 * Its inflate overloads pass this layout to DataBindingUtil.inflate, and its bind overloads go
 * through ViewDataBinding.bind. Both fill in DataBindingUtil's default component when the caller
 * gives none and cast the result to this type.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.planlibrary.R;

/**
 * Binding of sch_all_titles, the title bar of the schedule screens; no view is read through it.
 */
public abstract class SchAllTitlesBinding extends ViewDataBinding {

  protected SchAllTitlesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // There are no view fields to set; only the component, the root and the local field count
    // reach the base.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SchAllTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SchAllTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SchAllTitlesBinding>inflate(inflater, R.layout.sch_all_titles, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SchAllTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SchAllTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent and not attached; the caller adds the root view.
    return DataBindingUtil.<SchAllTitlesBinding>inflate(inflater, R.layout.sch_all_titles, null, false, bindingComponent);
  }

  public static SchAllTitlesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SchAllTitlesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view of this layout instead of inflating one.
    return (SchAllTitlesBinding)bind(bindingComponent, view, R.layout.sch_all_titles);
  }
}
