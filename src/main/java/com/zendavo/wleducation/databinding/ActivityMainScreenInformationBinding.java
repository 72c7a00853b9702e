/*
 * Gives typed access to the views of the activity_main_screen_information layout: a return image,
 * a title bar with its title text, a tvAdd text and a WebView. It also holds the
 * ScreenInformationActivity that handles clicks. Instances come from the static inflate and bind
 * methods, and all of them go through DataBindingUtil or ViewDataBinding.bind with this layout id.
 * After a ScreenInformationActivity is passed to setHandler, the subclass makes it the click
 * listener for imgReturn and tvAdd.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity;

public abstract class ActivityMainScreenInformationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webview;
    /**
     * getHandler reads this field, and the subclass's setHandler writes it and marks it dirty so
     * the click listeners are rebuilt.
     */
    @Bindable
    protected ScreenInformationActivity mHandler;

    /**
     * The subclass supplies these views from its bindings array, in this exact parameter order,
     * and passes 0 for _localFieldCount because the layout has no observable fields.
     */
    protected ActivityMainScreenInformationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imgReturn, RelativeLayout rlTitle, TextView tvAdd, TextView tvTitle, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.rlTitle = rlTitle;
        this.tvAdd = tvAdd;
        this.tvTitle = tvTitle;
        this.webview = webview;
    }

    public abstract void setHandler(@Nullable ScreenInformationActivity handler);

    @Nullable
    public ScreenInformationActivity getHandler() {
        return mHandler;
    }

    @NonNull
    public static ActivityMainScreenInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainScreenInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainScreenInformationBinding) DataBindingUtil.<ActivityMainScreenInformationBinding>inflate(inflater, R.layout.activity_main_screen_information, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainScreenInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainScreenInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainScreenInformationBinding) DataBindingUtil.<ActivityMainScreenInformationBinding>inflate(inflater, R.layout.activity_main_screen_information, null, false, bindingComponent);
    }

    /**
     * The view must come from activity_main_screen_information, because that layout id is what
     * binds it and casts it to this type.
     */
    public static ActivityMainScreenInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts a custom component, which matters only if the layout uses binding adapters that need
     * one.
     */
    public static ActivityMainScreenInformationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainScreenInformationBinding)bind(bindingComponent, view, R.layout.activity_main_screen_information);
    }
}
