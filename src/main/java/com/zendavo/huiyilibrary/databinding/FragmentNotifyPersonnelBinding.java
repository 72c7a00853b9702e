/*
 * Gives typed access to the views of the fragment_notify_personnel layout: an edit text, an image
 * and three text views. It also holds the NotifyPersonnelFragment that receives clicks. Instances
 * come from inflate, which builds the tree from that layout, or from bind, which wraps an existing
 * tree. Every path passes the same layout id to DataBindingUtil or to the base bind. The concrete
 * subclass supplies the views and implements setHandler.
 */
package com.zendavo.huiyilibrary.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment;

public abstract class FragmentNotifyPersonnelBinding extends ViewDataBinding {
  @NonNull
  public final EditText etTzrySmsContent;

  @NonNull
  public final ImageView ivTzrySms;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * A bindable property. The implementation writes the fragment here and then reports a change
   * under BR.handler.
   */
  @Bindable
  protected NotifyPersonnelFragment mHandler;

  /**
   * The views must arrive already looked up from the tree, because the fields are final and
   * assigned only in this constructor.
   */
  protected FragmentNotifyPersonnelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etTzrySmsContent, ImageView ivTzrySms, TextView textView,
      TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etTzrySmsContent = etTzrySmsContent;
    this.ivTzrySms = ivTzrySms;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Abstract so the implementation can flag the change and schedule a rebind, not just store the
   * fragment.
   */
  public abstract void setHandler(@Nullable NotifyPersonnelFragment handler);

  @Nullable
  public NotifyPersonnelFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentNotifyPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNotifyPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the binding that DataBindingUtil.inflate returns. When attachToRoot is
    // true, the inflated layout is added to root.
    return (FragmentNotifyPersonnelBinding)DataBindingUtil.<FragmentNotifyPersonnelBinding>inflate(inflater, R.layout.fragment_notify_personnel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentNotifyPersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNotifyPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false yields a detached tree that the caller attaches
    // itself.
    return (FragmentNotifyPersonnelBinding)DataBindingUtil.<FragmentNotifyPersonnelBinding>inflate(inflater, R.layout.fragment_notify_personnel, null, false, bindingComponent);
  }

  public static FragmentNotifyPersonnelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNotifyPersonnelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of fragment_notify_personnel, because the lookup uses
    // that layout id.
    return (FragmentNotifyPersonnelBinding)bind(bindingComponent, view, R.layout.fragment_notify_personnel);
  }
}
