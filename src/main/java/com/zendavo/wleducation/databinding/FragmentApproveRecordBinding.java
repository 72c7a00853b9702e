/*
 * Holds the views of fragment_approve_record and a bindable ApproveRecordFragment handler. The
 * return image and the RecyclerView are public final fields. Static inflate overloads create the
 * layout through DataBindingUtil, and bind overloads wrap an already inflated root view. The
 * overloads without a DataBindingComponent pass the default component. The subclass supplies
 * setHandler, which stores the handler and schedules a rebind.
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
import com.zendavo.wleducation.module.wlmain.approve.fragment.ApproveRecordFragment;

/**
 * Binding for fragment_approve_record: the return image and the list of answered requests.
 */
public abstract class FragmentApproveRecordBinding extends ViewDataBinding {

    /**
     * Assigned once by the constructor from the subclass's mapped view array.
     */
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Read by getHandler and written by the subclass's setHandler.
     */
    @Bindable
    protected ApproveRecordFragment mHandler;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
     * 0.
     */
    protected FragmentApproveRecordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imgReturn, RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.recyclerview = recyclerview;
    }

    /**
     * The subclass stores the handler, marks it dirty and schedules a rebind, so the return
     * image's click listener is rebuilt on the next pass.
     */
    public abstract void setHandler(@Nullable ApproveRecordFragment handler);

    @Nullable
    public ApproveRecordFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentApproveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentApproveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater: when true, the inflated layout is added to root.
        return DataBindingUtil.<FragmentApproveRecordBinding>inflate(inflater, R.layout.fragment_approve_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentApproveRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentApproveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout is not attached and its root layout params are
        // not resolved against a parent.
        return DataBindingUtil.<FragmentApproveRecordBinding>inflate(inflater, R.layout.fragment_approve_record, null, false, bindingComponent);
    }

    public static FragmentApproveRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentApproveRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a fragment_approve_record layout. The cast assumes bind
        // returned a binding of this type.
        return (FragmentApproveRecordBinding) bind(bindingComponent, view, R.layout.fragment_approve_record);
    }
}
