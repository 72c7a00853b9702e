/*
 * Exposes the container frame of activity_simple_fragment as a typed final field, plus static
 * factories that inflate the layout or wrap an existing tree. Overloads without a component
 * argument add DataBindingUtil.getDefaultComponent() and delegate. Only the fullest inflate
 * variants and the two-argument bind reach the data binding library. A concrete subclass locates
 * the frame and passes it to the constructor once.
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
 * Abstract binding for the activity_simple_fragment layout: the frame a SimpleBackActivity page goes into.
 */
public abstract class ActivitySimpleFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    protected ActivitySimpleFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        ) {
        // _localFieldCount is the number of observed fields. The concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout parameters for the inflated root view, and attachToRoot
        // true also adds the tree to root.
        return (ActivitySimpleFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.activity_simple_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null root and no attachment: the root view's layout parameters from the layout stay
        // unapplied until the caller adds it to a parent.
        return (ActivitySimpleFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.activity_simple_fragment, null, false, bindingComponent);
    }
    public static ActivitySimpleFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySimpleFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view should be the root of a tree inflated from activity_simple_fragment, since the
        // layout id decides which binding is built over it.
        return (ActivitySimpleFragmentBinding)bind(bindingComponent, view, R.layout.activity_simple_fragment);
    }
}
