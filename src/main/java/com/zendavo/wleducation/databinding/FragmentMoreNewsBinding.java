/*
 * Gives typed access to the views of the fragment_more_news layout and to a MoreNewsFragment
 * handler through a single binding object. The static inflate and bind methods pass the layout id
 * to DataBindingUtil, which builds the concrete subclass and casts the result back to this type.
 * That subclass fills the three view fields through the protected constructor and implements
 * setHandler. A caller first inflates or binds, then calls setHandler so that the handler's click
 * method gets wired to the views.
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

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment;

public abstract class FragmentMoreNewsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final RelativeLayout rlTitle;
    @Bindable
    protected MoreNewsFragment mHandler;

    protected FragmentMoreNewsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgReturn
            , RecyclerView recyclerview
            , RelativeLayout rlTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgReturn = imgReturn;
        this.recyclerview = recyclerview;
        this.rlTitle = rlTitle;
    }

    /**
     * The concrete binding implements this: it stores the handler, marks it dirty and schedules a
     * rebind, so clicks reach the new handler only after that rebind runs.
     */
    public abstract void setHandler(@Nullable MoreNewsFragment handler);

    @Nullable
    public MoreNewsFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentMoreNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component. When attachToRoot is false, the parent only
        // supplies layout params and the root view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMoreNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMoreNewsBinding) DataBindingUtil.<FragmentMoreNewsBinding>inflate(inflater, R.layout.fragment_more_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMoreNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMoreNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the returned root view carries no
        // container layout params and the caller must add it to a view hierarchy.
        return (FragmentMoreNewsBinding) DataBindingUtil.<FragmentMoreNewsBinding>inflate(inflater, R.layout.fragment_more_news, null, false, bindingComponent);
    }

    public static FragmentMoreNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMoreNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that was already inflated. The layout id tells the binding lookup which
        // class to build, so the view must come from fragment_more_news.
        return (FragmentMoreNewsBinding)bind(bindingComponent, view, R.layout.fragment_more_news);
    }
}
