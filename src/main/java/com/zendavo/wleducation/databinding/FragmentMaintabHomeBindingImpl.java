/*
 * Connects the fragment_maintab_home views to a MainTabHomeFragment handler by giving eleven views
 * one shared click listener that forwards to the handler's onClick. Tagged views fill slots 0 to
 * 11 of the bindings array, and nine views found by id fill slots 12 to 20. setHandler sets dirty
 * bit 0x1 and invalidateAll sets 0x2; executeBindings snapshots and clears the bits and, if either
 * is set, reattaches the listener to all eleven views. The OnClickListenerImpl is created once on
 * first use and retargeted afterwards, and a null handler removes the listeners.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Generated-form binding of fragment_maintab_home: tvMore, ivNote, tvMeetingRoom, tvTeachManage, tvSignIn, tvRepair, tvOfficialDocument, dining, zhikong, tvApprove, tvLogistics forward clicks to the handler's onClick.
 */
public class FragmentMaintabHomeBindingImpl extends FragmentMaintabHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no binding expression, so mapBindings looks them up by id and
        // stores them at slots 12 to 20; the numbers must match the casts in the constructor.
        sViewsWithIds.put(com.zendavo.wleducation.R.id.viewpager, 12);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.llPoint, 13);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.recyclerview, 14);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_today_weather, 15);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_today_temperature, 16);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_today_wind, 17);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_tomorrow_weather, 18);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_tomorrow_temperature, 19);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_tomorrow_wind, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private FragmentMaintabHomeBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentMaintabHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the bindings array size: the root sits at 0, the click targets at 1 to 11 and the
        // id-only views at 12 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentMaintabHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers and casts must line up with the layout: for example, slot 2 is cast to
        // ImageView for ivNote, so a different view type there would throw ClassCastException at
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.support.v4.view.ViewPager) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on the root and the eleven click targets; the id-only views are
        // not touched here.
        this.mboundView0.setTag(null);
        this.tvMore.setTag(null);
        this.ivNote.setTag(null);
        this.tvMeetingRoom.setTag(null);
        this.tvTeachManage.setTag(null);
        this.tvSignIn.setTag(null);
        this.tvRepair.setTag(null);
        this.tvOfficialDocument.setTag(null);
        this.dining.setTag(null);
        this.zhikong.setTag(null);
        this.tvApprove.setTag(null);
        this.tvLogistics.setTag(null);
        setRootTag(root);
        // Forces a first pass so the listeners are applied even before any handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced by 0x2; both bits
                // fall under the 0x3 test in executeBindings, so the update still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the handler; other ids return false and change nothing.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (local field count 0), so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while holding the lock means a handler set mid-pass leaves a bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment handler = mHandler;
        FragmentMaintabHomeBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // When the handler is null the listener variable stays null, and the eleven calls
                // below detach any earlier listener.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new FragmentMaintabHomeBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every click target receives the same listener instance, so the handler's onClick
            // must tell the views apart by the View it is passed.
            this.tvMore.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.ivNote.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvMeetingRoom.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvTeachManage.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvSignIn.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvRepair.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvOfficialDocument.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.dining.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.zhikong.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvApprove.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvLogistics.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment value) {
            this.value = value;
            // A null target gives null back, so callers never install a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is only set through setValue with a non-null handler in executeBindings, so it
            // is non-null whenever this listener is attached.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
