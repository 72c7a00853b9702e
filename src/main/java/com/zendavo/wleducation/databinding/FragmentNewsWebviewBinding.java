/*
 * Gives typed access to the fragment_news_webview layout's back row and WebView, along with a
 * NewsWebViewFragment handler, through one binding object. The static inflate and bind methods
 * pass the layout id to DataBindingUtil, which builds the concrete subclass and casts it to this
 * type. That subclass supplies the two view fields through the protected constructor and
 * implements setHandler. After inflating or binding, the caller sets the handler so that the back
 * row's clicks reach it.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment;

public abstract class FragmentNewsWebviewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final WebView webview;
    @Bindable
    protected NewsWebViewFragment mHandler;

    protected FragmentNewsWebviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout rlBack
            , WebView webview
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rlBack = rlBack;
        this.webview = webview;
    }

    /**
     * The concrete binding stores the handler, marks it dirty and requests a rebind that attaches
     * the click listener.
     */
    public abstract void setHandler(@Nullable NewsWebViewFragment handler);

    @Nullable
    public NewsWebViewFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentNewsWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false, the parent only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewsWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNewsWebviewBinding) DataBindingUtil.<FragmentNewsWebviewBinding>inflate(inflater, R.layout.fragment_news_webview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNewsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewsWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the root view in
        // a container.
        return (FragmentNewsWebviewBinding) DataBindingUtil.<FragmentNewsWebviewBinding>inflate(inflater, R.layout.fragment_news_webview, null, false, bindingComponent);
    }

    public static FragmentNewsWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNewsWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated. The layout id chooses the binding class, so the
        // view must be the root of fragment_news_webview.
        return (FragmentNewsWebviewBinding)bind(bindingComponent, view, R.layout.fragment_news_webview);
    }
}
