/*
 * Declares the typed access to the fragment_logistics_service layout: thirty view fields and a
 * bindable LogisticsServiceFrament handler. The protected constructor takes the views positionally
 * from a subclass and assigns each to its field. The static inflate and bind overloads go through
 * DataBindingUtil with R.layout.fragment_logistics_service, and the ones without a
 * DataBindingComponent use the default component. Each result is cast to this type.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;

public abstract class FragmentLogisticsServiceBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final ImageView ivBxhqBaoxiu;
    @NonNull
    public final ImageView ivHqfw;
    /**
     * A Guideline is a constraint helper that other views are positioned against; it is exposed
     * here like any other view.
     */
    @NonNull
    public final Guideline glBxhqGuideline;
    @NonNull
    public final TextView tvCsfwDail;
    /**
     * Despite the tv prefix, this field and the other Phone and Sms fields hold ImageViews, while
     * the Dail and Pnumber fields hold TextViews.
     */
    @NonNull
    public final ImageView tvCsfwPhone;
    @NonNull
    public final TextView tvCsfwPnumber;
    @NonNull
    public final ImageView tvCsfwSms;
    @NonNull
    public final TextView tvDqwxDail;
    /**
     * The Dqwx prefix has only Dail and Pnumber fields, while the Dxwx prefix has only Phone and
     * Sms fields; the Csfw, Dsws, Multiply and Zy prefixes each have Phone, Pnumber and Sms
     * fields, and all but Dsws also have a Dail field.
     */
    @NonNull
    public final TextView tvDqwxPnumber;
    @NonNull
    public final TextView tvDsws;
    @NonNull
    public final ImageView tvDswsPhone;
    @NonNull
    public final TextView tvDswsPnumber;
    @NonNull
    public final ImageView tvDswsSms;
    @NonNull
    public final TextView tvEmergencyRepair;
    @NonNull
    public final TextView tvHqfw;
    @NonNull
    public final ImageView tvDxwxPhone;
    @NonNull
    public final ImageView tvDxwxSms;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final ImageView tvMultiplyPhone;
    @NonNull
    public final TextView tvMultiplyDail;
    @NonNull
    public final Guideline glHqfw;
    @NonNull
    public final TextView tvMultiplyPnumber;
    @NonNull
    public final ImageView tvMultiplySms;
    @NonNull
    public final TextView tvTitleName;
    @NonNull
    public final ImageView tvZyPhone;
    @NonNull
    public final TextView tvZyDail;
    @NonNull
    public final TextView tvZyPnumber;
    @NonNull
    public final ImageView tvZySms;
    @Bindable
    protected com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament mHandler;

    /**
     * Parameters are in alphabetical order, which differs from the field declaration order, so
     * callers must match by position: for example glBxhqGuideline is the second parameter but the
     * fifth field.
     */
    protected FragmentLogisticsServiceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout constraintLayout
        , Guideline glBxhqGuideline
        , Guideline glHqfw
        , ImageView imgReturn
        , ImageView ivBxhqBaoxiu
        , ImageView ivHqfw
        , RelativeLayout rlTitle
        , TextView tvCsfwDail
        , ImageView tvCsfwPhone
        , TextView tvCsfwPnumber
        , ImageView tvCsfwSms
        , TextView tvDqwxDail
        , TextView tvDqwxPnumber
        , TextView tvDsws
        , ImageView tvDswsPhone
        , TextView tvDswsPnumber
        , ImageView tvDswsSms
        , ImageView tvDxwxPhone
        , ImageView tvDxwxSms
        , TextView tvEmergencyRepair
        , TextView tvHqfw
        , TextView tvMultiplyDail
        , ImageView tvMultiplyPhone
        , TextView tvMultiplyPnumber
        , ImageView tvMultiplySms
        , TextView tvTitleName
        , TextView tvZyDail
        , ImageView tvZyPhone
        , TextView tvZyPnumber
        , ImageView tvZySms
        ) {
        // _localFieldCount tells the base class how many observable fields to track; the views are
        // stored only after the base constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imgReturn = imgReturn;
        this.ivBxhqBaoxiu = ivBxhqBaoxiu;
        this.ivHqfw = ivHqfw;
        this.glBxhqGuideline = glBxhqGuideline;
        this.tvCsfwDail = tvCsfwDail;
        this.tvCsfwPhone = tvCsfwPhone;
        this.tvCsfwPnumber = tvCsfwPnumber;
        this.tvCsfwSms = tvCsfwSms;
        this.tvDqwxDail = tvDqwxDail;
        this.tvDqwxPnumber = tvDqwxPnumber;
        this.tvDsws = tvDsws;
        this.tvDswsPhone = tvDswsPhone;
        this.tvDswsPnumber = tvDswsPnumber;
        this.tvDswsSms = tvDswsSms;
        this.tvEmergencyRepair = tvEmergencyRepair;
        this.tvHqfw = tvHqfw;
        this.tvDxwxPhone = tvDxwxPhone;
        this.tvDxwxSms = tvDxwxSms;
        this.rlTitle = rlTitle;
        this.tvMultiplyPhone = tvMultiplyPhone;
        this.tvMultiplyDail = tvMultiplyDail;
        this.glHqfw = glHqfw;
        this.tvMultiplyPnumber = tvMultiplyPnumber;
        this.tvMultiplySms = tvMultiplySms;
        this.tvTitleName = tvTitleName;
        this.tvZyPhone = tvZyPhone;
        this.tvZyDail = tvZyDail;
        this.tvZyPnumber = tvZyPnumber;
        this.tvZySms = tvZySms;
    }
    /**
     * Implementations should store the handler and request a rebind so that every clickable view's
     * listener follows it.
     */
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament Handler);
    @Nullable
    public com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentLogisticsServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root gives layout parameters and, when attachToRoot is true,
        // becomes the parent of the inflated layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLogisticsServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLogisticsServiceBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_logistics_service, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLogisticsServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLogisticsServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment: the caller must place the returned root view itself.
        return (FragmentLogisticsServiceBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_logistics_service, null, false, bindingComponent);
    }
    public static FragmentLogisticsServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLogisticsServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated fragment_logistics_service layout, since the
        // result is cast to this type.
        return (FragmentLogisticsServiceBinding)bind(bindingComponent, view, R.layout.fragment_logistics_service);
    }
}
