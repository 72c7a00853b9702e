/*
 * Maps fourteen view slots, hands thirteen of them to the parent constructor, and routes clicks on
 * eight of them to the handler through one shared listener. setHandler sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings reads and clears both bits under the lock, rebuilds
 * the cached listener from the current handler, and sets that listener, or null, on all eight
 * views. setVariable accepts only variable id 1, as the handler.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

/**
 * View slots: 0 is the root LinearLayout, 1 is imgReturn, 2 is tvBespeakRecord, 3 is imgBarcode, 4 is imgQr, 5 is tvBreakfastBespeakMsg, 6 is tvLunchBespeakMsg, 7 is tvDinnerBespeakMsg, 8 is tvPlan, 9 is rlQrBg, 10 is tvState, 11 is tvBalance, 12 is tvTitle, 13 is tvUserName.
 */
public class FragmentDiningroomExpenseBindingImpl extends FragmentDiningroomExpenseBinding  {

    /**
     * The layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These five views are found by their ids and get no listener. The root and slots 1 to 8
        // are found through layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_qr_bg, 9);
        sViewsWithIds.put(R.id.tv_state, 10);
        sViewsWithIds.put(R.id.tv_balance, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.tv_user_name, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentDiningroomExpenseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, numbered 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDiningroomExpenseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameter order. For example, slot 3 (imgBarcode)
        // comes first and slot 1 (imgReturn) third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root comes from slot 0 and is kept here, not in the parent.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the eight click targets, which are the views mapBindings found by tag
        // rather than by id.
        this.imgReturn.setTag(null);
        this.tvBespeakRecord.setTag(null);
        this.imgBarcode.setTag(null);
        this.imgQr.setTag(null);
        this.tvBreakfastBespeakMsg.setTag(null);
        this.tvLunchBespeakMsg.setTag(null);
        this.tvDinnerBespeakMsg.setTag(null);
        this.tvPlan.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind. Plain assignment drops the initial all-ones
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from construction until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id that setHandler passes to notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, marks bit 0x1, notifies observers of property 1, then schedules a
     * rebind. The views keep the old listener until executeBindings runs.
     */
    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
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
            // Copying and clearing under the lock lets a setHandler made during the pass set its
            // bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment handler = mHandler;
        // This local shadows the cached field. It stays null when the handler is null, which
        // clears the listener on all eight views.
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 tests both bits. Example: setHandler after an earlier pass leaves the flags at
        // 0x1, and 0x1 & 0x3 = 1, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handler != null) {
                    // read handler::onClick
                    mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // The same mask is tested again, so this block runs exactly when the one above does.
        if ((dirtyFlags & 0x3L) != 0) {

            // All eight views share one listener, so the handler's onClick can tell them apart
            // only by the View it receives.
            this.imgBarcode.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.imgQr.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.imgReturn.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvBespeakRecord.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvBreakfastBespeakMsg.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvDinnerBespeakMsg.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvLunchBespeakMsg.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvPlan.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment value;
        /**
         * Returns null for a null handler. Otherwise it returns this same instance, so repeated
         * passes allocate no new listener.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to the handler's onClick.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
