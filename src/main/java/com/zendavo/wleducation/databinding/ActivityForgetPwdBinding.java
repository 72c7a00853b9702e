/*
 * Gives typed, non-null fields for the six views of the forgot-password screen and holds the
 * ForgetPwdActivity that acts as click handler. Every static inflate and bind method ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.activity_forget_pwd and casts the
 * result to this type. A concrete subclass fills the view fields through the protected constructor
 * and supplies setHandler. Callers first get the binding by inflating or binding, then call
 * setHandler so the clickable views receive a listener on the next rebind.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;

/**
 * Abstract binding for the activity_forget_pwd layout: phone, SMS code and new password with a ForgetPwdActivity handler.
 */
public abstract class ActivityForgetPwdBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final TextView tvSendCode;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etNewPwd;
    @Bindable
    protected com.zendavo.wleducation.module.login.ui.ForgetPwdActivity mHandler;

    /**
     * Each view argument is stored once in a final field. _localFieldCount goes to the base class
     * as the number of observable fields the subclass watches.
     */
    protected ActivityForgetPwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imgReturn
        , TextView tvSendCode
        , TextView tvSubmit
        , EditText etPhone
        , EditText etCode
        , EditText etNewPwd
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.tvSendCode = tvSendCode;
        this.tvSubmit = tvSubmit;
        this.etPhone = etPhone;
        this.etCode = etCode;
        this.etNewPwd = etNewPwd;
    }
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.login.ui.ForgetPwdActivity Handler);
    @Nullable
    public com.zendavo.wleducation.module.login.ui.ForgetPwdActivity getHandler() {
        return mHandler;
    }

    /**
     * Uses the default binding component and passes root and attachToRoot through, so the given
     * parent supplies the layout parameters and may receive the view.
     */
    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityForgetPwdBinding)DataBindingUtil.inflate(inflater, R.layout.activity_forget_pwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent and attachToRoot false, the inflated layout comes back detached.
     */
    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityForgetPwdBinding)DataBindingUtil.inflate(inflater, R.layout.activity_forget_pwd, null, false, bindingComponent);
    }
    public static ActivityForgetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from activity_forget_pwd instead of inflating a new one.
     */
    public static ActivityForgetPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityForgetPwdBinding)bind(bindingComponent, view, R.layout.activity_forget_pwd);
    }
}
