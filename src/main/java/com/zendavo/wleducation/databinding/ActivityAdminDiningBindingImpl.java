/*
 * Connects the admin dining layout to an AdminDiningActivity by routing clicks on four text views
 * to its onClick method. setHandler and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the object lock. It then
 * installs one shared listener on the four views, or null when no handler is set. The listener
 * object is created once and reused, and only its target changes between passes.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.R;

public class ActivityAdminDiningBindingImpl extends ActivityAdminDiningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound behaviour are found by resource id and given slots 5 to 7. Slots 0
        // to 4 hold the root and the four clickable text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jinri, 5);
        sViewsWithIds.put(R.id.mingri, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private ActivityAdminDiningBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityAdminDiningBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the slot count, covering the indices 0 to 7 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAdminDiningBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the root and the four text views, then records this binding on the
        // root with setRootTag so it can be looked up from that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.tvEditPassword.setTag(null);
        this.tvLogout.setTag(null);
        setRootTag(root);
        // The first pass runs while mHandler is still null, so all four listeners start out null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. The 0x2 bit alone still passes the 0x3 mask in
                // executeBindings, so the listeners are reset even if the handler is unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. This includes the all-ones initial value that
            // the constructor replaces.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1, the handler, is recognised. Any other id leaves the state untouched and
        // returns false, so the caller knows it was not applied.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets bit 0x1 before requesting the rebind so the next pass sees the new handler.
            // notifyPropertyChanged(1) informs observers of the bindable property.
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
            // Copying and zeroing under the lock means a setHandler arriving mid-pass sets fresh
            // bits, which trigger another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity handler = mHandler;
        ActivityAdminDiningBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The listener is created on the first pass that has a handler and is reused
                // afterwards, with setValue only retargeting it. When handler is null, the local
                // stays null.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new ActivityAdminDiningBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // Example: a pass after setHandler(a) attaches the shared listener aimed at a. A later
        // pass after setHandler(null) passes null and detaches clicks from all four views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tv1.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tv2.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvEditPassword.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvLogout.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity value;
        /**
         * Stores the target and returns this instance, or null when the target is null. The cached
         * instance then keeps a null target until the next non-null call.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view along so one handler method serves all four views. value is
            // non-null whenever executeBindings has attached this instance.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
