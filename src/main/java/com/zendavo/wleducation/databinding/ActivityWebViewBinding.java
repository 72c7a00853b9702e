/*
 * Exposes typed final fields for the return image, title text and web view of activity_web_view,
 * and holds a bindable WebViewActivity handler. setHandler is left to the concrete subclass, which
 * stores the handler and schedules a rebind. getHandler reads the stored value back. The static
 * inflate and bind overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate to their fuller siblings.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ui.WebViewActivity;

/**
 * Binding for activity_web_view: return image, title and the web view.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webview;

    /**
     * Written only by the subclass's setHandler. That method notifies property 1 and requests a
     * rebind after each write.
     */
    @Bindable
    protected WebViewActivity mHandler;

    protected ActivityWebViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imgReturn, TextView tvTitle, WebView webview) {
        // _localFieldCount is 0 from the concrete subclass, since no observed fields exist.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.tvTitle = tvTitle;
        this.webview = webview;
    }

    /**
     * Implementations store the handler, set the handler dirty bit and rebind. That either
     * installs a click listener on imgReturn or clears it when the handler is null.
     */
    public abstract void setHandler(@Nullable WebViewActivity handler);

    @Nullable
    public WebViewActivity getHandler() {
        // Null until a handler is set, and null again after setHandler(null).
        return mHandler;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout parameters for the inflated root, and attachToRoot true
        // also adds the tree to root.
        return DataBindingUtil.<ActivityWebViewBinding>inflate(inflater, R.layout.activity_web_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null root, the root view's layout parameters from the layout are not applied
        // until the caller adds it to a parent.
        return DataBindingUtil.<ActivityWebViewBinding>inflate(inflater, R.layout.activity_web_view, null, false, bindingComponent);
    }

    public static ActivityWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view should be the root of a tree inflated from activity_web_view, because this layout
        // id selects the binding that is built.
        return (ActivityWebViewBinding) bind(bindingComponent, view, R.layout.activity_web_view);
    }
}
