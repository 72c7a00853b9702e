/*
 * Declares the typed access to the fragment_friends layout: two TextViews, tvChat and tvChatRoom,
 * plus a bindable SchoolFragment handler that a concrete subclass stores. The static inflate
 * overloads inflate R.layout.fragment_friends through DataBindingUtil, and the bind overloads
 * attach to a view that is already inflated. Overloads without a DataBindingComponent pass
 * DataBindingUtil's default component. Each result is cast to this type, so callers use the
 * concrete binding only through this class.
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
import android.widget.TextView;

import com.zendavo.wleducation.R;

public abstract class FragmentFriendsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvChat;
    @NonNull
    public final TextView tvChatRoom;
    @Bindable
    protected com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment mHandler;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the two views
     * arrive in the order the subclass reads them from its binding array.
     */
    protected FragmentFriendsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvChat
        , TextView tvChatRoom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChat = tvChat;
        this.tvChatRoom = tvChatRoom;
    }
    /**
     * Implementations are expected to store the handler and schedule a rebind so that click
     * listeners follow the new value.
     */
    public abstract void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment Handler);
    @Nullable
    public com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot keep their LayoutInflater meaning: root supplies layout parameters
        // and, when attachToRoot is true, becomes the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFriendsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_friends, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy.
        return (FragmentFriendsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_friends, null, false, bindingComponent);
    }
    public static FragmentFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view has to be the root of an inflated fragment_friends layout, since the result is
        // cast to this type.
        return (FragmentFriendsBinding)bind(bindingComponent, view, R.layout.fragment_friends);
    }
}
