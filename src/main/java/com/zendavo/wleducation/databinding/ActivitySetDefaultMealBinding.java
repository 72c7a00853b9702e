/*
 * Gives typed, final access to four views of activity_set_default_meal, plus static factories that
 * either inflate the layout or wrap a tree already inflated from it. Each overload without a
 * component argument forwards DataBindingUtil.getDefaultComponent() to its fuller sibling. That
 * leaves three bodies that do real work: two DataBindingUtil.inflate calls and one bind. A
 * concrete subclass finds the four views in the tree and passes them up once, so the fields never
 * change afterwards.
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
import android.widget.RadioButton;
import com.zendavo.wleducation.R;

/**
 * Typed access to the activity_set_default_meal layout: the return icon and the three set-meal radio buttons (listeners set in code).
 */
public abstract class ActivitySetDefaultMealBinding extends ViewDataBinding {
  @NonNull
  public final ImageView igReturn;

  @NonNull
  public final RadioButton radioBtnA;

  @NonNull
  public final RadioButton radioBtnB;

  @NonNull
  public final RadioButton radioBtnC;

  protected ActivitySetDefaultMealBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView igReturn, RadioButton radioBtnA, RadioButton radioBtnB, RadioButton radioBtnC) {
    // _localFieldCount sizes the parent's table of observed fields. The concrete subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.igReturn = igReturn;
    this.radioBtnA = radioBtnA;
    this.radioBtnB = radioBtnB;
    this.radioBtnC = radioBtnC;
  }

  @NonNull
  public static ActivitySetDefaultMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetDefaultMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A non-null root supplies layout parameters for the inflated root view. If attachToRoot is
    // also true, the tree is added to root as well.
    return (ActivitySetDefaultMealBinding)DataBindingUtil.<ActivitySetDefaultMealBinding>inflate(inflater, R.layout.activity_set_default_meal, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySetDefaultMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetDefaultMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null root, the layout's own root layout parameters are not applied until the caller
    // adds the returned view to a parent.
    return (ActivitySetDefaultMealBinding)DataBindingUtil.<ActivitySetDefaultMealBinding>inflate(inflater, R.layout.activity_set_default_meal, null, false, bindingComponent);
  }

  public static ActivitySetDefaultMealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySetDefaultMealBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view should be the root of a tree inflated from activity_set_default_meal. The layout id
    // passed here selects which binding is built over it.
    return (ActivitySetDefaultMealBinding)bind(bindingComponent, view, R.layout.activity_set_default_meal);
  }
}
