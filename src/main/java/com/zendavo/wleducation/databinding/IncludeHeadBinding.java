/*
 * Gives typed access to the back image and title text of the shared head layout, which declares no
 * bindable variables. Every inflate and bind overload resolves to R.layout.include_head and
 * supplies the default DataBindingComponent when none is passed. The located views reach the
 * protected constructor through the concrete subclass.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;

public abstract class IncludeHeadBinding extends ViewDataBinding {
  /**
   * Located by id. The binding installs no listener on it, so any click handling must be added by
   * the caller.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Located by id. The binding never sets its text, so the caller fills in the title.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Stores views already located in the inflated layout as final fields.
   */
  protected IncludeHeadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Adds the result to root only when attachToRoot is true.
    return (IncludeHeadBinding)DataBindingUtil.<IncludeHeadBinding>inflate(inflater, R.layout.include_head, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent.
    return (IncludeHeadBinding)DataBindingUtil.<IncludeHeadBinding>inflate(inflater, R.layout.include_head, null, false, bindingComponent);
  }

  public static IncludeHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeHeadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from include_head rather than creating a new one.
    return (IncludeHeadBinding)bind(bindingComponent, view, R.layout.include_head);
  }
}
