/*
 * Holds typed references to the four clickable rows and the name text view of the
 * fragment_maintab_my layout, together with a MainTabMyFragment handler, and provides static
 * factories that inflate or bind that layout. The factories without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(), those without a parent inflate with a null root and no
 * attachment, and every factory casts the result to this type.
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

/**
 * Abstract binding for the fragment_maintab_my layout: the user's name and the rows to my info, top-up, fee payment and settings with a MainTabMyFragment handler.
 */
public abstract class FragmentMaintabMyBinding extends ViewDataBinding {
    /**
     * The four RelativeLayout rows are the click targets that the subclass wires to the handler.
     */
    @NonNull
    public final RelativeLayout rlMyInfo;
    @NonNull
    public final RelativeLayout rlTopUp;
    @NonNull
    public final RelativeLayout rlPayCost;
    @NonNull
    public final RelativeLayout rlSetting;
    /**
     * tvName gets no listener or value from this binding; it is only exposed as a field.
     */
    @NonNull
    public final TextView tvName;
    /**
     * Null until setHandler runs; getHandler returns it unchanged.
     */
    @Bindable
    protected com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment mHandler;

    /**
     * Parameter order must match the subclass's casts of bindings[1] to bindings[5]; the four rows
     * share a type, so a swap would still compile but bind the wrong row.
     */
    protected FragmentMaintabMyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rlMyInfo
        , RelativeLayout rlTopUp
        , RelativeLayout rlPayCost
        , RelativeLayout rlSetting
        , TextView tvName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlMyInfo = rlMyInfo;
        this.rlTopUp = rlTopUp;
        this.rlPayCost = rlPayCost;
        this.rlSetting = rlSetting;
        this.tvName = tvName;
    }
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment Handler);
    @Nullable
    public com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentMaintabMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMaintabMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMaintabMyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_maintab_my, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMaintabMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMaintabMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root means the view is not attached and its root layout parameters are not
        // resolved against a parent.
        return (FragmentMaintabMyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_maintab_my, null, false, bindingComponent);
    }
    public static FragmentMaintabMyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing fragment_maintab_my view instead of inflating one.
     */
    public static FragmentMaintabMyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMaintabMyBinding)bind(bindingComponent, view, R.layout.fragment_maintab_my);
    }
}
