/*
 * Holds typed non-null fields for the login screen's two text buttons and two edit boxes, plus the
 * LoginActivity set as click handler. Every inflate and bind overload resolves
 * R.layout.activity_login through DataBindingUtil.inflate or ViewDataBinding.bind and casts the
 * result to this type. The concrete subclass fills the fields through the protected constructor
 * and implements setHandler. Callers get the binding first and then set the handler, after which
 * the listeners are wired on the next rebind.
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
import android.widget.TextView;

import com.zendavo.wleducation.R;

/**
 * Abstract binding for the activity_login layout: phone and password boxes, login and forgot-password with a LoginActivity handler.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPwd;
    @Bindable
    protected com.zendavo.wleducation.module.login.ui.LoginActivity mHandler;

    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvLogin
        , TextView tvForgetPwd
        , EditText etPhone
        , EditText etPwd
        ) {
        // _localFieldCount is the number of observable fields the subclass watches. The four views
        // are then stored once each in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLogin = tvLogin;
        this.tvForgetPwd = tvForgetPwd;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
    }
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.login.ui.LoginActivity Handler);
    @Nullable
    public com.zendavo.wleducation.module.login.ui.LoginActivity getHandler() {
        return mHandler;
    }

    /**
     * Uses the default component. root and attachToRoot decide whether the view takes its layout
     * parameters from the parent and is added to it.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, leaving the returned view detached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from activity_login instead of creating a new one.
     */
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
