/*
 * Gives typed access to the fragment_repair_record layout, which exposes no child views, so the
 * class adds only factory methods. Every inflate and bind overload ends in a call that names
 * R.layout.fragment_repair_record. Overloads without a component use DataBindingUtil's default
 * one, and those without a parent return a detached root. The concrete subclass supplies the
 * mapped root and a zero count of observed fields.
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

import com.zendavo.prorepair.R;

/**
 * Binding for fragment_repair_record, a plain container with no views of its own.
 */
public abstract class FragmentRepairRecordBinding extends ViewDataBinding {
  protected FragmentRepairRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRepairRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRepairRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return DataBindingUtil.<FragmentRepairRecordBinding>inflate(inflater, R.layout.fragment_repair_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRepairRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRepairRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentRepairRecordBinding>inflate(inflater, R.layout.fragment_repair_record, null, false, bindingComponent);
  }

  public static FragmentRepairRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRepairRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of creating one.
    return (FragmentRepairRecordBinding)bind(bindingComponent, view, R.layout.fragment_repair_record);
  }
}
