/*
 * Gives typed access to the views of the activity_more_setting layout: four RelativeLayout rows
 * (back, clear, edit password, feedback) and two texts (a cache value and tvOutLogin). It also
 * holds the MoreSettingActivity that handles their clicks. The static inflate and bind methods all
 * end in DataBindingUtil or ViewDataBinding.bind with this layout id. After a MoreSettingActivity
 * is passed to setHandler, the subclass sets one listener on every clickable view.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.ui.MoreSettingActivity;

public abstract class ActivityMoreSettingBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final RelativeLayout rlClear;
    @NonNull
    public final RelativeLayout rlEditPassword;
    @NonNull
    public final RelativeLayout rlFeedback;
    @NonNull
    public final TextView tvCache;
    @NonNull
    public final TextView tvOutLogin;
    /**
     * getHandler reads this field, and setHandler in the subclass writes it and marks it dirty so
     * the next pass rebuilds the listener.
     */
    @Bindable
    protected MoreSettingActivity mHandler;

    /**
     * The six views are looked up by the subclass and passed in this order; _localFieldCount is 0
     * because no observable fields are bound.
     */
    protected ActivityMoreSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlBack, RelativeLayout rlClear, RelativeLayout rlEditPassword, RelativeLayout rlFeedback, TextView tvCache, TextView tvOutLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlBack = rlBack;
        this.rlClear = rlClear;
        this.rlEditPassword = rlEditPassword;
        this.rlFeedback = rlFeedback;
        this.tvCache = tvCache;
        this.tvOutLogin = tvOutLogin;
    }

    public abstract void setHandler(@Nullable MoreSettingActivity handler);

    @Nullable
    public MoreSettingActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMoreSettingBinding) DataBindingUtil.<ActivityMoreSettingBinding>inflate(inflater, R.layout.activity_more_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMoreSettingBinding) DataBindingUtil.<ActivityMoreSettingBinding>inflate(inflater, R.layout.activity_more_setting, null, false, bindingComponent);
    }

    /**
     * The view must have been inflated from activity_more_setting, because that layout id drives
     * the lookup and the cast.
     */
    public static ActivityMoreSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is used only by binding adapters that need one; null falls back to
     * none.
     */
    public static ActivityMoreSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMoreSettingBinding)bind(bindingComponent, view, R.layout.activity_more_setting);
    }
}
