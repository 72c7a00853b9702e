/*
 * Keeps final references to the views of the activity_unapprove layout (return image,
 * RecyclerView, title bar and record text) plus a bindable UnApproveActivity handler, on top of
 * ViewDataBinding. Each static inflate and bind overload resolves to the activity_unapprove layout
 * id and uses DataBindingUtil's default component when none is given. setHandler is left abstract
 * for a subclass to implement.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.approve.ui.UnApproveActivity;

/**
 * Abstract because it declares setHandler without a body; each view field is final and assigned
 * once in the constructor.
 */
public abstract class ActivityUnapproveBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvRecord;
    @Bindable
    protected UnApproveActivity mHandler;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The four views are stored exactly as
     * passed, in the order given.
     */
    protected ActivityUnapproveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imgReturn, RecyclerView recyclerview, RelativeLayout rlTitle, TextView tvRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.recyclerview = recyclerview;
        this.rlTitle = rlTitle;
        this.tvRecord = tvRecord;
    }

    /**
     * Declared here with no body; what storing a handler does is up to the implementing subclass.
     */
    public abstract void setHandler(@Nullable UnApproveActivity handler);

    @Nullable
    public UnApproveActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityUnapproveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUnapproveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_unapprove and casts the result; root and attachToRoot behave as in
        // LayoutInflater.
        return (ActivityUnapproveBinding)DataBindingUtil.<ActivityUnapproveBinding>inflate(inflater, R.layout.activity_unapprove, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUnapproveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUnapproveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means the new root view is returned unattached.
        return (ActivityUnapproveBinding)DataBindingUtil.<ActivityUnapproveBinding>inflate(inflater, R.layout.activity_unapprove, null, false, bindingComponent);
    }
    public static ActivityUnapproveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUnapproveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from activity_unapprove, because the layout id is fixed here.
        return (ActivityUnapproveBinding)bind(bindingComponent, view, R.layout.activity_unapprove);
    }
}
