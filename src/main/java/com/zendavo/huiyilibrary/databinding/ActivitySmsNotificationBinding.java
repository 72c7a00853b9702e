/*
 * Gives typed access to the views of the activity_sms_notification layout and holds the
 * SMSNotificationActivity that receives their clicks. Callers get an instance in one of two ways.
 * An inflate overload builds the view tree from the layout, and bind wraps a tree that already
 * exists. Every path passes the same layout id to DataBindingUtil or to the base bind. The
 * concrete subclass supplies the view references to the constructor and implements setHandler,
 * which wires the handler into the views.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.ui.SMSNotificationActivity;

public abstract class ActivitySmsNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookMeetingTitle;

  @NonNull
  public final Button btSendSms;

  @NonNull
  public final EditText etAddPhones;

  @NonNull
  public final ImageView ivSmsNotifBack;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvAddPhones;

  @NonNull
  public final TextView tvSendContacts;

  /**
   * The handler is a bindable property. The subclass stores the activity here, then reports the
   * change under BR.handler so observers and the next rebind pick it up.
   */
  @Bindable
  protected SMSNotificationActivity mHandler;

  /**
   * _localFieldCount goes straight to the base class. Each view argument must already be looked up
   * from the inflated tree, because the fields are final and this is the only place they are set.
   */
  protected ActivitySmsNotificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bookMeetingTitle, Button btSendSms, EditText etAddPhones,
      ImageView ivSmsNotifBack, RelativeLayout relativeLayout, TextView tvAddPhones,
      TextView tvSendContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookMeetingTitle = bookMeetingTitle;
    this.btSendSms = btSendSms;
    this.etAddPhones = etAddPhones;
    this.ivSmsNotifBack = ivSmsNotifBack;
    this.relativeLayout = relativeLayout;
    this.tvAddPhones = tvAddPhones;
    this.tvSendContacts = tvSendContacts;
  }

  /**
   * Abstract so the implementation can mark the handler dirty and schedule a rebind, not just
   * store the reference.
   */
  public abstract void setHandler(@Nullable SMSNotificationActivity handler);

  @Nullable
  public SMSNotificationActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivitySmsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySmsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the binding that DataBindingUtil.inflate returns. When attachToRoot is
    // true, the inflated layout is added to root.
    return (ActivitySmsNotificationBinding)DataBindingUtil.<ActivitySmsNotificationBinding>inflate(inflater, R.layout.activity_sms_notification, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySmsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySmsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false inflates the layout as a detached tree that the caller
    // must place itself.
    return (ActivitySmsNotificationBinding)DataBindingUtil.<ActivitySmsNotificationBinding>inflate(inflater, R.layout.activity_sms_notification, null, false, bindingComponent);
  }

  public static ActivitySmsNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySmsNotificationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view passed in is expected to be the root of activity_sms_notification, since the lookup
    // is made against that layout id.
    return (ActivitySmsNotificationBinding)bind(bindingComponent, view, R.layout.activity_sms_notification);
  }
}
