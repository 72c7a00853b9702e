/*
 * Wraps the views of the layout prore_fragment_pull_refresh_recycler (a title bar with a back
 * ImageView and title TextView, and a SwipeRefreshLayout around a RecyclerView) and holds one
 * bindable handler of type BaseRecyclerFragment. The static inflate and bind methods are the entry
 * points: each goes through DataBindingUtil, which returns the concrete binding for this layout.
 * Callers then read the public view fields directly and pass the handler through setHandler.
 */
package com.zendavo.prorepair.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.prorepair.R;
import com.zendavo.prorepair.base.BaseRecyclerFragment;

/**
 * The view fields are final and filled once by the constructor, so they stay valid for the life of
 * the binding.
 */
public abstract class ProreFragmentPullRefreshRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SwipeRefreshLayout swiperefreshlayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Written only by the subclass in setHandler; getHandler returns whatever was last set, or
     * null before the first call.
     */
    @Bindable
    protected BaseRecyclerFragment mHandler;

    /**
     * The views arrive already located by the subclass, and _localFieldCount is the number of
     * observable fields it watches.
     */
    protected ProreFragmentPullRefreshRecyclerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack, LinearLayout llBg, RecyclerView recyclerview, SwipeRefreshLayout swiperefreshlayout
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llBg = llBg;
        this.recyclerview = recyclerview;
        this.swiperefreshlayout = swiperefreshlayout;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the handler and schedule a rebind, so the click wiring changes on the
     * next binding pass, not at once.
     */
    public abstract void setHandler(@Nullable BaseRecyclerFragment handler);

    @Nullable
    public BaseRecyclerFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static ProreFragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProreFragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the caller must add
        // the returned root view itself.
        return (ProreFragmentPullRefreshRecyclerBinding)DataBindingUtil.<ProreFragmentPullRefreshRecyclerBinding>inflate(inflater, R.layout.prore_fragment_pull_refresh_recycler, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProreFragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProreFragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the root view comes back detached and without
        // parent layout parameters.
        return (ProreFragmentPullRefreshRecyclerBinding)DataBindingUtil.<ProreFragmentPullRefreshRecyclerBinding>inflate(inflater, R.layout.prore_fragment_pull_refresh_recycler, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this same layout; the layout id is passed so the right
     * binding type is built.
     */
    public static ProreFragmentPullRefreshRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProreFragmentPullRefreshRecyclerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ProreFragmentPullRefreshRecyclerBinding)bind(bindingComponent, view, R.layout.prore_fragment_pull_refresh_recycler);
    }
}
