/*
 * Keeps final references to the views of the activity_top_up layout: the amount input, the six
 * radio options and their group, the text and image views, and a bindable TopUpActivity handler.
 * Each static inflate and bind overload resolves to the activity_top_up layout id. When no
 * component is given, they use DataBindingUtil's default one. ActivityTopUpBindingImpl implements
 * setHandler and performs the view mapping, so listeners reach the views only after a handler is
 * set on an inflated or bound instance.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.ui.TopUpActivity;

/**
 * Abstract so that setHandler and the rebinding logic can live in ActivityTopUpBindingImpl; the
 * sixteen view fields are final and assigned once.
 */
public abstract class ActivityTopUpBinding extends ViewDataBinding {

    @NonNull
    public final EditText etInputMoney;
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RadioButton rbtnOption1;
    @NonNull
    public final RadioButton rbtnOption2;
    @NonNull
    public final RadioButton rbtnOption3;
    @NonNull
    public final RadioButton rbtnOption4;
    @NonNull
    public final RadioButton rbtnOption5;
    @NonNull
    public final RadioButton rbtnOption6;
    @NonNull
    public final RadioGroup rgLayout;
    @NonNull
    public final RelativeLayout rlInputMoney;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRechargeRecord;
    @NonNull
    public final TextView tvTopUp;
    /**
     * Read by getHandler and by the subclass when it builds the click and checked-change
     * listeners; the subclass calls notifyPropertyChanged after each assignment.
     */
    @Bindable
    protected TopUpActivity mHandler;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The sixteen view arguments are cast by
     * the subclass from a positional bindings array, so their order here must stay in step with
     * those casts.
     */
    protected ActivityTopUpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText etInputMoney, ImageView imgReturn, ImageView ivClear, RadioButton rbtnOption1, RadioButton rbtnOption2, RadioButton rbtnOption3, RadioButton rbtnOption4, RadioButton rbtnOption5, RadioButton rbtnOption6, RadioGroup rgLayout, RelativeLayout rlInputMoney, TextView tvAccount, TextView tvBalance, TextView tvName, TextView tvRechargeRecord, TextView tvTopUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInputMoney = etInputMoney;
        this.imgReturn = imgReturn;
        this.ivClear = ivClear;
        this.rbtnOption1 = rbtnOption1;
        this.rbtnOption2 = rbtnOption2;
        this.rbtnOption3 = rbtnOption3;
        this.rbtnOption4 = rbtnOption4;
        this.rbtnOption5 = rbtnOption5;
        this.rbtnOption6 = rbtnOption6;
        this.rgLayout = rgLayout;
        this.rlInputMoney = rlInputMoney;
        this.tvAccount = tvAccount;
        this.tvBalance = tvBalance;
        this.tvName = tvName;
        this.tvRechargeRecord = tvRechargeRecord;
        this.tvTopUp = tvTopUp;
    }

    /**
     * The subclass stores the handler and requests a rebind. A null handler, once rebound, leaves
     * the return image, clear icon, record and top-up texts and all six radio options without
     * listeners.
     */
    public abstract void setHandler(@Nullable TopUpActivity handler);

    @Nullable
    public TopUpActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_top_up and casts the result; root and attachToRoot behave as in
        // LayoutInflater.
        return (ActivityTopUpBinding)DataBindingUtil.<ActivityTopUpBinding>inflate(inflater, R.layout.activity_top_up, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is not attached and takes
        // no layout params from a parent.
        return (ActivityTopUpBinding)DataBindingUtil.<ActivityTopUpBinding>inflate(inflater, R.layout.activity_top_up, null, false, bindingComponent);
    }
    public static ActivityTopUpBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from activity_top_up, because the layout id is fixed here.
        return (ActivityTopUpBinding)bind(bindingComponent, view, R.layout.activity_top_up);
    }
}
