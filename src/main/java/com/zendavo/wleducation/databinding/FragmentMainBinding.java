/*
 * Holds typed references to four views of the fragment_main layout (three tab text views and the
 * FrameLayout for tab content) plus a MainFragment handler, and provides static factories that
 * produce a binding for that layout. The overloads without a DataBindingComponent forward
 * DataBindingUtil.getDefaultComponent(), and the overloads without a parent inflate with a null
 * root and no attachment. Every factory casts what DataBindingUtil returns for
 * R.layout.fragment_main to this type. The subclass implements setHandler, which stores the
 * handler and schedules a rebind that wires the tab click listeners.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;

/**
 * Abstract binding for the fragment_main layout: the tab page frame and the three tab buttons with a MainFragment handler.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    /**
     * The view fields are final and are set once by the constructor from the subclass's mapped
     * view array.
     */
    @NonNull
    public final TextView tvTabHome;
    @NonNull
    public final TextView tvTabChat;
    @NonNull
    public final TextView tvTabMy;
    @NonNull
    public final FrameLayout flTabContent;
    /**
     * Null until setHandler runs; getHandler just returns this field.
     */
    @Bindable
    protected com.zendavo.wleducation.module.wlmain.fragment.MainFragment mHandler;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it observes
     * no fields.
     */
    protected FragmentMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvTabHome
        , TextView tvTabChat
        , TextView tvTabMy
        , FrameLayout flTabContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTabHome = tvTabHome;
        this.tvTabChat = tvTabChat;
        this.tvTabMy = tvTabMy;
        this.flTabContent = flTabContent;
    }
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MainFragment Handler);
    @Nullable
    public com.zendavo.wleducation.module.wlmain.fragment.MainFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMainBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root means the layout's root parameters are not resolved against any parent and
        // the view is not attached.
        return (FragmentMainBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false, bindingComponent);
    }
    public static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated fragment_main view rather than inflating a new one.
     */
    public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMainBinding)bind(bindingComponent, view, R.layout.fragment_main);
    }
}
