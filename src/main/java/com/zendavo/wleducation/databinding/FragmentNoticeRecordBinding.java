/*
 * Gives typed access to the fragment_notice_record layout's return image, list and title bar, plus
 * a NoticeRecordFragment handler, through one binding object. The static inflate and bind methods
 * pass the layout id to DataBindingUtil, which creates the concrete subclass and casts it back to
 * this type. That subclass fills the three view fields through the protected constructor and
 * implements setHandler. A caller inflates or binds first and then sets the handler so that clicks
 * can be routed to it.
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
import com.zendavo.wleducation.module.wlmain.fragment.NoticeRecordFragment;

public abstract class FragmentNoticeRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final RelativeLayout rlTitle;
    @Bindable
    protected NoticeRecordFragment mHandler;

    protected FragmentNoticeRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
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
     * The concrete binding implements this by storing the handler, marking it dirty and requesting
     * a rebind, so views see the handler only after that rebind.
     */
    public abstract void setHandler(@Nullable NoticeRecordFragment handler);

    @Nullable
    public NoticeRecordFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentNoticeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component. The parent only supplies layout params
        // unless attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNoticeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNoticeRecordBinding) DataBindingUtil.<FragmentNoticeRecordBinding>inflate(inflater, R.layout.fragment_notice_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNoticeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNoticeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the returned root has no container
        // layout params and the caller must add it.
        return (FragmentNoticeRecordBinding) DataBindingUtil.<FragmentNoticeRecordBinding>inflate(inflater, R.layout.fragment_notice_record, null, false, bindingComponent);
    }

    public static FragmentNoticeRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNoticeRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already-inflated view. The layout id tells the lookup which binding class to
        // create, so the view must be the root of fragment_notice_record.
        return (FragmentNoticeRecordBinding)bind(bindingComponent, view, R.layout.fragment_notice_record);
    }
}
