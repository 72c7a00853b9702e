/*
 * Declares the typed view of fragment_pull_refresh_recycler: a back image, a title TextView, a
 * SwipeRefreshLayout and a RecyclerView as final fields, plus a bindable BaseRecyclerFragment
 * handler. The concrete subclass locates the four views and passes them to the constructor. It
 * also implements setHandler to route back-image clicks to the handler. The static inflate and
 * bind overloads default the DataBindingComponent and hand this layout's id to DataBindingUtil.
 */
package com.zendavo.wleducation.databinding;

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
import android.widget.TextView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseRecyclerFragment;

/**
 * Binding for fragment_pull_refresh_recycler: back image, title, and a pull-to-refresh list.
 */
public abstract class FragmentPullRefreshRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final SwipeRefreshLayout swiperefreshlayout;
    /**
     * Found by id only. No binding expression writes to it, so its text is left to the code
     * holding this binding.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as the base recycler fragment, so any subclass can serve as handler.
     */
    @Bindable
    protected BaseRecyclerFragment mHandler;

    /**
     * The argument order differs from the layout order: the concrete class passes slots 1, 4, 3
     * and 2.
     */
    protected FragmentPullRefreshRecyclerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerview, SwipeRefreshLayout swiperefreshlayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerview = recyclerview;
        this.swiperefreshlayout = swiperefreshlayout;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the handler and schedule a rebind that updates the back image's click
     * listener.
     */
    public abstract void setHandler(@Nullable BaseRecyclerFragment handler);

    @Nullable
    public BaseRecyclerFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false uses root only for layout params.
        return DataBindingUtil.<FragmentPullRefreshRecyclerBinding>inflate(inflater, R.layout.fragment_pull_refresh_recycler, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPullRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must add the view itself.
        return DataBindingUtil.<FragmentPullRefreshRecyclerBinding>inflate(inflater, R.layout.fragment_pull_refresh_recycler, null, false, bindingComponent);
    }

    public static FragmentPullRefreshRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPullRefreshRecyclerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPullRefreshRecyclerBinding) bind(bindingComponent, view, R.layout.fragment_pull_refresh_recycler);
    }
}
