/*
 * Keeps final references to the views of the activity_table_reservation layout plus a bindable
 * TableReservationActivity handler, on top of ViewDataBinding. All the static inflate and bind
 * overloads resolve to the same layout id and use DataBindingUtil's default component when none is
 * given. ActivityTableReservationBindingImpl supplies setHandler and maps the views, so a caller
 * inflates or binds first and then passes a handler to get click listeners on the views.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.TableReservationActivity;

/**
 * Abstract because setHandler and the rebinding logic live in ActivityTableReservationBindingImpl;
 * each view field is assigned once in the constructor and never changes.
 */
public abstract class ActivityTableReservationBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSend;
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalPrice;
    /**
     * Read by getHandler and by the subclass when it builds the click listener; the subclass calls
     * notifyPropertyChanged after each assignment.
     */
    @Bindable
    protected TableReservationActivity mHandler;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The view arguments come from the
     * subclass's positional bindings array, so their order here must match the casts there.
     */
    protected ActivityTableReservationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnSend, ImageView imgReturn, RecyclerView recyclerview, TextView tvHint, TextView tvSend, TextView tvTitle, TextView tvTotalPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.imgReturn = imgReturn;
        this.recyclerview = recyclerview;
        this.tvHint = tvHint;
        this.tvSend = tvSend;
        this.tvTitle = tvTitle;
        this.tvTotalPrice = tvTotalPrice;
    }

    /**
     * The subclass stores the handler and schedules a rebind; after a null handler is rebound, the
     * clickable views have no listener.
     */
    public abstract void setHandler(@Nullable TableReservationActivity handler);

    @Nullable
    public TableReservationActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityTableReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTableReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTableReservationBinding)DataBindingUtil.<ActivityTableReservationBinding>inflate(inflater, R.layout.activity_table_reservation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTableReservationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTableReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the new root view is not attached
        // anywhere.
        return (ActivityTableReservationBinding)DataBindingUtil.<ActivityTableReservationBinding>inflate(inflater, R.layout.activity_table_reservation, null, false, bindingComponent);
    }
    public static ActivityTableReservationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTableReservationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from activity_table_reservation, because the layout id is fixed here.
        return (ActivityTableReservationBinding)bind(bindingComponent, view, R.layout.activity_table_reservation);
    }
}
