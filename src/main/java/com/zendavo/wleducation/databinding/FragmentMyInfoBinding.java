/*
 * Gives typed access to the fragment_my_info layout's portrait, name text, avatar row and back
 * row, plus a MyInfoFragment handler, through one binding object. The static inflate and bind
 * methods pass the layout id to DataBindingUtil, which creates the concrete subclass and casts it
 * back to this type. That subclass supplies the four view fields through the protected constructor
 * and implements setHandler. A caller inflates or binds first, then sets the handler so that
 * clicks on the rows reach it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMyInfoBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView civPortrait;
    @NonNull
    public final RelativeLayout rlAvatar;
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final TextView tvName;
    @Bindable
    protected MyInfoFragment mHandler;

    protected FragmentMyInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CircleImageView civPortrait
            , RelativeLayout rlAvatar
            , RelativeLayout rlBack
            , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.civPortrait = civPortrait;
        this.rlAvatar = rlAvatar;
        this.rlBack = rlBack;
        this.tvName = tvName;
    }

    /**
     * Implemented by the concrete binding, which stores the handler, marks it dirty and requests a
     * rebind before the click listeners are updated.
     */
    public abstract void setHandler(@Nullable MyInfoFragment handler);

    @Nullable
    public MyInfoFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The parent provides layout params and is only added
        // to when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMyInfoBinding) DataBindingUtil.<FragmentMyInfoBinding>inflate(inflater, R.layout.fragment_my_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so the caller is responsible for adding the root view
        // to a container.
        return (FragmentMyInfoBinding) DataBindingUtil.<FragmentMyInfoBinding>inflate(inflater, R.layout.fragment_my_info, null, false, bindingComponent);
    }

    public static FragmentMyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated. The layout id selects the binding class, so the
        // view must be the root of fragment_my_info.
        return (FragmentMyInfoBinding)bind(bindingComponent, view, R.layout.fragment_my_info);
    }
}
