/*
 * Implements the recharge record binding. It locates the root LinearLayout, the back view and the
 * list, and routes clicks on the back view to the handler fragment's onClick. setHandler and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the object lock, and if either bit is set it installs or removes the
 * click listener. A single cached OnClickListenerImpl is reused across rebinds.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentRechargeRecordBindingImpl extends FragmentRechargeRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the list is found by view id, into slot 2. Slot 0 is the root and slot 1 the back
        // view, and the constructor reads both from the same bindings array.
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentRechargeRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root, the back view and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentRechargeRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and the back view once they have been located, so both views
        // start with a null tag.
        this.mboundView0.setTag(null);
        this.rlBack.setTag(null);
        setRootTag(root);
        // Java runs the all-ones initializer of mDirtyFlags after super returns and before this
        // body. This call then replaces that value with 0x2, so the first executeBindings pass
        // sets up the back view's listener even if no handler was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and bit 0x1 means a new handler. Assigning here
                // drops earlier bits, and that has no effect on the result because executeBindings
                // tests both bits with the same mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means an executeBindings pass still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id that setHandler reports through notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR-ing under the lock keeps this bit from being lost while executeBindings is
            // reading and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable handler property, then schedules the rebind that
        // applies the listener.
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
        // Taking the flags and zeroing them in one locked step means a setHandler that arrives
        // mid-pass sets a fresh bit, which leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment handler = mHandler;
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the handler bit and the refresh bit. For example, setHandler on
        // clean flags leaves dirtyFlags at 0x1, and 0x1 & 0x3 is nonzero, so the listener is
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler this branch is skipped and the local listener stays null.
                // The step below then removes any click listener from the back view.
                if (handler != null) {
                    // read handler::onClick
                    mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.rlBack.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to. It is replaced on each rebind that sees a
         * non-null handler.
         */
        private com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
