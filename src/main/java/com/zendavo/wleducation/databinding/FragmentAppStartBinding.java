/*
 * Exposes the logo image, app name text and version text of fragment_app_start as typed final
 * fields. Static factories either inflate that layout or wrap a tree already inflated from it.
 * Overloads without a component argument add DataBindingUtil.getDefaultComponent() and delegate,
 * so only the fullest inflate variants and the two-argument bind call the data binding library. A
 * concrete subclass finds the three views and passes them up once.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;

/**
 * Abstract binding for the fragment_app_start layout (the start page: logo, name, version).
 */
public abstract class FragmentAppStartBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvVersion;

    protected FragmentAppStartBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLogo
        , TextView tvAppName
        , TextView tvVersion
        ) {
        // _localFieldCount sizes the parent's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.tvAppName = tvAppName;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static FragmentAppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout parameters for the inflated root view, and attachToRoot
        // true also adds the tree to root.
        return (FragmentAppStartBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_app_start, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null root, the root view's layout parameters from the layout are not applied
        // until the caller adds it to a parent.
        return (FragmentAppStartBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_app_start, null, false, bindingComponent);
    }
    public static FragmentAppStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAppStartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view should be the root of a tree inflated from fragment_app_start, since this layout id
        // selects the binding built over it.
        return (FragmentAppStartBinding)bind(bindingComponent, view, R.layout.fragment_app_start);
    }
}
