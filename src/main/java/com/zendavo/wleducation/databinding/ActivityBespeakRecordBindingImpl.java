/*
 * Keeps the activity_bespeak_record views in step with the handler. setHandler and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings then clears the bits and points
 * imgReturn's click at a reusable OnClickListenerImpl, which forwards to the handler's onClick.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

/**
 * View slots: 0 is the root LinearLayout, 1 is imgReturn, 2 is recyclerview.
 */
public class ActivityBespeakRecordBindingImpl extends ActivityBespeakRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list is looked up by id; the root and imgReturn carry binding expressions and
        // are found through their binding tags instead.
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityBespeakRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBespeakRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgReturn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for everything. It overwrites the all-ones start value of
                // mDirtyFlags, and the 0x3 mask in executeBindings treats it like a handler
                // change.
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
        // Id 1 is the handler's id. Any other id returns false to report that this layout has no
        // such variable.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR keeps any pending invalidate bit, so it is not lost before the next binding pass.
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
        // Flags are taken and reset under the lock, so a change made during binding sets new bits
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity handler = mHandler;
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the listener stays null, and setting it removes imgReturn's
                // click.
                if (handler != null) {
                    // read handler::onClick
                    mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgReturn.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity value;
        /**
         * One listener instance is reused across passes; only its target is swapped.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is set before the listener is installed, because executeBindings installs it
            // only after calling setValue with a non-null handler.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
