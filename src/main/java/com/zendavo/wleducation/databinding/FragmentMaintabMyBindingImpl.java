/*
 * Connects four rows of fragment_maintab_my to a MainTabMyFragment handler through one shared
 * click listener that forwards to the handler's onClick. setHandler sets dirty bit 0x1 and
 * invalidateAll sets 0x2; executeBindings snapshots and clears the bits and, when either is set,
 * reattaches the listener to every row. The listener object is created on first use and retargeted
 * on later passes, and a null handler leaves the rows without a click listener.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Generated-form binding of fragment_maintab_my: rlMyInfo, rlTopUp, rlPayCost, rlSetting forward clicks to the handler's onClick.
 */
public class FragmentMaintabMyBindingImpl extends FragmentMaintabMyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_name has an id but no binding expression, so it is found by id and placed at slot 5.
        sViewsWithIds.put(com.zendavo.wleducation.R.id.tv_name, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private FragmentMaintabMyBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentMaintabMyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: the root LinearLayout at 0, the four rows at 1 to 4 and tvName at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMaintabMyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the root and the four rows only; tvName, which is found by id, is
        // left alone.
        this.mboundView0.setTag(null);
        this.rlMyInfo.setTag(null);
        this.rlTopUp.setTag(null);
        this.rlPayCost.setTag(null);
        this.rlSetting.setTag(null);
        setRootTag(root);
        // Sets the initial dirty bit so the first pass attaches the row listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 is the handler; any other id returns false.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock means a change made during this pass
            // marks a new pass rather than being dropped.
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment handler = mHandler;
        FragmentMaintabMyBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // No handler means no listener: the rows below get null and lose any earlier
                // listener.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new FragmentMaintabMyBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four rows share one listener, so the handler's onClick must distinguish them by
            // the View it receives.
            this.rlMyInfo.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.rlTopUp.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.rlPayCost.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.rlSetting.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment value) {
            this.value = value;
            // A null target yields null rather than the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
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
