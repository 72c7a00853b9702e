/*
 * Connects the pay-cost layout to PayCostActivity through one shared click listener on four views:
 * imgReturn, ivClear, tvPayCost and tvPayCostRecord. The constructor maps seven slots, passes them
 * in the base class's field order, and calls invalidateAll. setHandler and invalidateAll set bits
 * in mDirtyFlags under the lock and request a rebind. executeBindings takes and clears the bits
 * and, if either is set, puts the listener on the four views, or null when no handler is set. Bit
 * 0x1 stands for the handler and bit 0x2 for a full refresh.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

/**
 * View slots: 0 is the root LinearLayout, 1 is imgReturn, 2 is ivClear, 3 is tvPayCostRecord, 4 is tvPayCost, 5 is etInputMoney, 6 is recyclerview.
 */
public class ActivityPayCostBindingImpl extends ActivityPayCostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two views without click wiring are located by ID. mapBindings fills the other
        // slots from the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_input_money, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityPayCostBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot index, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPayCostBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so the slots are picked out of sequence:
        // 5, 1, 2, 6, 4, 3.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgReturn.setTag(null);
        this.ivClear.setTag(null);
        this.tvPayCostRecord.setTag(null);
        this.tvPayCost.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first rebind installs listeners
        // even without a handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR'd, so earlier bits merge into one full refresh.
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
        // Only id 1 maps to the handler; other ids return false and change nothing.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.my.ui.PayCostActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.my.ui.PayCostActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The OR keeps any pending full-refresh bit.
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
            // Read and zeroed under one lock, so bits set in the meantime wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.my.ui.PayCostActivity handler = mHandler;
        // This local shares the field's name, so the cached field is reached through this. below.
        // The local holds the listener chosen for this pass and stays null without a handler.
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        // Either bit triggers the pass. Example: a fresh binding with flags 0x2 and a handler then
        // set gives 0x3, so one pass points all four views at the cached listener.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handler != null) {
                    // read handler::onClick
                    mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgReturn.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.ivClear.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvPayCost.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvPayCostRecord.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.my.ui.PayCostActivity value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.my.ui.PayCostActivity value) {
            this.value = value;
            // A null handler gives null, so the views are cleared rather than given a listener
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // All four views share this listener, so the clicked view is passed on to tell them
            // apart.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
