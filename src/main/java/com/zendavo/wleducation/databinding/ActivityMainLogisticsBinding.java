/*
 * Gives typed access to the ivBack and recyclerview views of the activity_main_logistics layout,
 * and holds the LogisticsActivity that handles its clicks. Callers get an instance from one of the
 * static inflate or bind methods, and every one of them reaches DataBindingUtil or
 * ViewDataBinding.bind with that layout id. They then pass the activity to setHandler. The
 * concrete subclass turns that handler into ivBack's click listener during its next binding pass.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity;

public abstract class ActivityMainLogisticsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerview;
    /**
     * getHandler reads this field, and the subclass's setHandler writes it and marks it dirty so
     * the next pass rebuilds the click listener.
     */
    @Bindable
    protected LogisticsActivity mHandler;

    /**
     * The subclass looks the views up in its mapped bindings array and passes them in here; it
     * passes 0 for _localFieldCount because the layout has no observable fields to track.
     */
    protected ActivityMainLogisticsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerview = recyclerview;
    }

    public abstract void setHandler(@Nullable LogisticsActivity handler);

    @Nullable
    public LogisticsActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityMainLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainLogisticsBinding) DataBindingUtil.<ActivityMainLogisticsBinding>inflate(inflater, R.layout.activity_main_logistics, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainLogisticsBinding) DataBindingUtil.<ActivityMainLogisticsBinding>inflate(inflater, R.layout.activity_main_logistics, null, false, bindingComponent);
    }

    /**
     * The view must have been inflated from activity_main_logistics, because the layout id passed
     * on is what selects and casts to this binding type.
     */
    public static ActivityMainLogisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainLogisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainLogisticsBinding)bind(bindingComponent, view, R.layout.activity_main_logistics);
    }
}
