/*
 * Gives typed access to the imgReturn, tv1 and tv2 views of the activity_official_doc layout, and
 * keeps the OfficialDocActivity set as its handler. Instances come from the static inflate and
 * bind methods, and each of them resolves to DataBindingUtil or ViewDataBinding.bind with this
 * layout id. The concrete subclass provides setHandler, which is expected to store the activity
 * here and schedule a rebind.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity;

public abstract class ActivityOfficialDocBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    /**
     * getHandler reads this bindable field; it stays null until setHandler supplies an activity.
     */
    @Bindable
    protected OfficialDocActivity mHandler;

    /**
     * The subclass passes the three views in this parameter order after looking them up, with
     * _localFieldCount set to the number of observable fields it tracks.
     */
    protected ActivityOfficialDocBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imgReturn, TextView tv1,
                                         TextView tv2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.tv1 = tv1;
        this.tv2 = tv2;
    }

    public abstract void setHandler(@Nullable OfficialDocActivity handler);

    @Nullable
    public OfficialDocActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityOfficialDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOfficialDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOfficialDocBinding) DataBindingUtil.<ActivityOfficialDocBinding>inflate(inflater, R.layout.activity_official_doc, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOfficialDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOfficialDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOfficialDocBinding) DataBindingUtil.<ActivityOfficialDocBinding>inflate(inflater, R.layout.activity_official_doc, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an inflated activity_official_doc, because the layout id chosen
     * here decides the cast.
     */
    public static ActivityOfficialDocBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the component on to ViewDataBinding.bind, where only binding adapters that need it
     * would use it.
     */
    public static ActivityOfficialDocBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOfficialDocBinding)bind(bindingComponent, view, R.layout.activity_official_doc);
    }
}
