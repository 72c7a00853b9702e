/*
 * Holds typed references to the twenty views of the fragment_maintab_home layout and a
 * MainTabHomeFragment handler, and provides static factories that inflate or bind that layout.
 * Eleven of the views, from tvMore through tvLogistics, are the ones whose clicks the subclass
 * routes to the handler. The pager, dot row, list and six weather text views are only exposed as
 * fields. The factories without a DataBindingComponent pass DataBindingUtil.getDefaultComponent(),
 * and those without a parent inflate with a null root and no attachment; every factory casts the
 * result to this type.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zendavo.wleducation.R;

/**
 * Abstract binding for the fragment_maintab_home layout: news pager, schedules, weather and the module tiles with a MainTabHomeFragment handler.
 */
public abstract class FragmentMaintabHomeBinding extends ViewDataBinding {
    /**
     * Click targets run from tvMore through tvLogistics, including the ImageView ivNote, and they
     * all share the subclass's single handler listener.
     */
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final ImageView ivNote;
    @NonNull
    public final TextView tvMeetingRoom;
    @NonNull
    public final TextView tvTeachManage;
    @NonNull
    public final TextView tvSignIn;
    @NonNull
    public final TextView tvRepair;
    @NonNull
    public final TextView tvOfficialDocument;
    @NonNull
    public final TextView dining;
    @NonNull
    public final TextView zhikong;
    @NonNull
    public final TextView tvApprove;
    @NonNull
    public final TextView tvLogistics;
    /**
     * viewpager, llPoint and recyclerview get no listener or value from this binding; callers
     * reach them only through these fields.
     */
    @NonNull
    public final ViewPager viewpager;
    @NonNull
    public final LinearLayout llPoint;
    @NonNull
    public final RecyclerView recyclerview;
    /**
     * Today's and tomorrow's weather, temperature and wind views are exposed as fields only;
     * nothing in this binding writes their text.
     */
    @NonNull
    public final TextView tvTodayWeather;
    @NonNull
    public final TextView tvTodayTemperature;
    @NonNull
    public final TextView tvTodayWind;
    @NonNull
    public final TextView tvTomorrowWeather;
    @NonNull
    public final TextView tvTomorrowTemperature;
    @NonNull
    public final TextView tvTomorrowWind;
    /**
     * Null until setHandler runs; getHandler returns it as is.
     */
    @Bindable
    protected com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment mHandler;

    /**
     * The parameter order must match the order in which the subclass casts bindings[1] to
     * bindings[20]; swapping two parameters of the same type would still compile but would bind
     * the wrong view.
     */
    protected FragmentMaintabHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvMore
        , ImageView ivNote
        , TextView tvMeetingRoom
        , TextView tvTeachManage
        , TextView tvSignIn
        , TextView tvRepair
        , TextView tvOfficialDocument
        , TextView dining
        , TextView zhikong
        , TextView tvApprove
        , TextView tvLogistics
        , ViewPager viewpager
        , LinearLayout llPoint
        , RecyclerView recyclerview
        , TextView tvTodayWeather
        , TextView tvTodayTemperature
        , TextView tvTodayWind
        , TextView tvTomorrowWeather
        , TextView tvTomorrowTemperature
        , TextView tvTomorrowWind
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMore = tvMore;
        this.ivNote = ivNote;
        this.tvMeetingRoom = tvMeetingRoom;
        this.tvTeachManage = tvTeachManage;
        this.tvSignIn = tvSignIn;
        this.tvRepair = tvRepair;
        this.tvOfficialDocument = tvOfficialDocument;
        this.dining = dining;
        this.zhikong = zhikong;
        this.tvApprove = tvApprove;
        this.tvLogistics = tvLogistics;
        this.viewpager = viewpager;
        this.llPoint = llPoint;
        this.recyclerview = recyclerview;
        this.tvTodayWeather = tvTodayWeather;
        this.tvTodayTemperature = tvTodayTemperature;
        this.tvTodayWind = tvTodayWind;
        this.tvTomorrowWeather = tvTomorrowWeather;
        this.tvTomorrowTemperature = tvTomorrowTemperature;
        this.tvTomorrowWind = tvTomorrowWind;
    }
    /**
     * Implemented by the subclass, which stores the handler and requests a rebind.
     */
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment Handler);
    @Nullable
    public com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentMaintabHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMaintabHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMaintabHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_maintab_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMaintabHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMaintabHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root leaves the inflated view unattached and its root layout parameters
        // unresolved against any parent.
        return (FragmentMaintabHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_maintab_home, null, false, bindingComponent);
    }
    public static FragmentMaintabHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated fragment_maintab_home view instead of inflating a new one.
     */
    public static FragmentMaintabHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMaintabHomeBinding)bind(bindingComponent, view, R.layout.fragment_maintab_home);
    }
}
