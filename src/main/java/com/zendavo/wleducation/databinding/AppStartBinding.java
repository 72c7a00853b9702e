/*
 * Exposes the flContainer frame of app_start as a typed final field, plus static factories that
 * inflate the layout or wrap an existing tree. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate. Only the fullest inflate variants and the
 * two-argument bind reach the data binding library. The concrete subclass passes the frame to the
 * constructor once.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendavo.wleducation.R;

/**
 * Abstract binding for the app_start layout (the launcher): the frame that holds the start page.
 */
public abstract class AppStartBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;

    protected AppStartBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        ) {
        // _localFieldCount is 0 from the subclass, since nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }

    @NonNull
    public static AppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout parameters for the inflated root view, and attachToRoot
        // true also adds the tree to root.
        return (AppStartBinding)DataBindingUtil.inflate(inflater, R.layout.app_start, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root leaves the root view's layout parameters from the layout unapplied until the
        // caller adds it to a parent.
        return (AppStartBinding)DataBindingUtil.inflate(inflater, R.layout.app_start, null, false, bindingComponent);
    }
    public static AppStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AppStartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view should be the root of a tree inflated from app_start, because this layout id picks
        // the binding that is built.
        return (AppStartBinding)bind(bindingComponent, view, R.layout.app_start);
    }
}
