/*
 * Implements the logistics binding: it finds the layout's views once when constructed, records
 * what needs rebinding in a two-bit dirty mask, and wires ivBack's click to the handler's onClick.
 * setHandler and invalidateAll set bits under the instance lock and request a rebind.
 * executeBindings later takes a snapshot of the mask, clears it under the same lock and applies
 * the listener. When the handler is null, ivBack ends up with no click listener.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

public class ActivityMainLogisticsBindingImpl extends ActivityMainLogisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are found by id, so recyclerview goes to
        // slot 2; the root (slot 0) and ivBack (slot 1) are found through their binding tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private com.zendavo.wleducation.databinding.ActivityMainLogisticsBindingImpl.OnClickListenerImpl mHandlerOnClickListener;

    public ActivityMainLogisticsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the length of the bindings array, one slot for each view mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMainLogisticsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate ivBack and the root once they are no
        // longer needed.
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first binding pass to install the listener even if setHandler is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 1 already forces the full pass, and executeBindings
                // tests both bits together, so dropping bit 0 loses nothing.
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
        // Id 1 is the handler variable; an object that is not a LogisticsActivity makes the cast
        // throw ClassCastException, and any other id returns false to report that the variable was
        // not taken.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity Handler) {
        this.mHandler = Handler;
        // Bit 0 marks the handler as changed; the shared lock with executeBindings means a bit set
        // during a pass is kept for the next one instead of being wiped.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable handler property, id 1, and then schedules the
        // rebind.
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
        // Takes a snapshot and resets the mask in one locked step, so later changes start a fresh
        // set of bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity Handler = mHandler;
        com.zendavo.wleducation.databinding.ActivityMainLogisticsBindingImpl.OnClickListenerImpl HandlerOnClickListener = null;

        // Either bit leads to the same work, because the listener depends only on the handler.
        if ((dirtyFlags & 0x3L) != 0) {



                // A single listener object is created lazily and reused; later passes only point
                // it at the current handler.
                if (Handler != null) {
                    // read Handler::onClick
                    HandlerOnClickListener = (((mHandlerOnClickListener == null) ? (mHandlerOnClickListener = new com.zendavo.wleducation.databinding.ActivityMainLogisticsBindingImpl.OnClickListenerImpl()) : mHandlerOnClickListener).setValue(Handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes null when there is no handler, which removes any listener set by an earlier
            // pass.
            this.ivBack.setOnClickListener(HandlerOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity value;
        /**
         * Returns null for a null value so the caller installs nothing, which keeps onClick from
         * running with no target.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through so the handler can tell which view fired.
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
