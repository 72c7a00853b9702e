/*
 * Binds the repair and logistics layout to a RepairLogisFrament handler. The constructor maps the
 * view tree into 28 slots, hands them to the base class, clears the lookup tags and requests a
 * first bind. setHandler and invalidateAll each set a bit in mDirtyFlags under the object's lock
 * and ask for a rebind. executeBindings later takes and clears those bits; if either is set, it
 * puts one shared OnClickListenerImpl, or null, on all fifteen clickable views.
 */
package com.zendavo.huiyilibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.huiyilibrary.BR;
import com.zendavo.huiyilibrary.R;

/**
 * Routes clicks on the ten phone/SMS icons and the five phone numbers to the handler's onClick.
 * The labels, section icons and guidelines are plain references.
 */
public class FragmentRepairLogisFramentBindingImpl extends FragmentRepairLogisFramentBinding  {

    /**
     * No included layouts carry bindings, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes so that mapBindings can place views that have an id but no
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 16 to 27 hold views without expressions. Slot 0 is the root and slots 1 to 15 are
        // the clickable views, found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 16);
        sViewsWithIds.put(R.id.gl_bxhq_guideline, 17);
        sViewsWithIds.put(R.id.iv_bxhq_baoxiu, 18);
        sViewsWithIds.put(R.id.tv_emergency_repair, 19);
        sViewsWithIds.put(R.id.tv_multiply_dail, 20);
        sViewsWithIds.put(R.id.tv_dqwx_dail, 21);
        sViewsWithIds.put(R.id.tv_zy_dail, 22);
        sViewsWithIds.put(R.id.gl_hqfw, 23);
        sViewsWithIds.put(R.id.iv_hqfw, 24);
        sViewsWithIds.put(R.id.tv_hqfw, 25);
        sViewsWithIds.put(R.id.tv_dsws, 26);
        sViewsWithIds.put(R.id.tv_csfw_dail, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root tree once and returns an array with each view at its slot: tagged
     * views by their tag number, the rest through sViewsWithIds.
     */
    public FragmentRepairLogisFramentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots, indexes 0 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentRepairLogisFramentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order; each index is the slot that view was
        // mapped to.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.support.constraint.Guideline) bindings[17]
            , (android.support.constraint.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            );
        // The root ScrollView sits in slot 0, and its tag is cleared like the others.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tags now that mapBindings has read them.
        this.tvCsfwPhone.setTag(null);
        this.tvCsfwPnumber.setTag(null);
        this.tvCsfwSms.setTag(null);
        this.tvDqwxPnumber.setTag(null);
        this.tvDswsPhone.setTag(null);
        this.tvDswsPnumber.setTag(null);
        this.tvDswsSms.setTag(null);
        this.tvDxwxPhone.setTag(null);
        this.tvDxwxSms.setTag(null);
        this.tvMultiplyPhone.setTag(null);
        this.tvMultiplyPnumber.setTag(null);
        this.tvMultiplySms.setTag(null);
        this.tvZyPhone.setTag(null);
        this.tvZyPnumber.setTag(null);
        this.tvZySms.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, including the initial all-ones value, with flag 1
                // alone. executeBindings tests 0x3, so this still triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads mDirtyFlags under the same lock its writers use; true means a requested rebind has
        // not run yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.handler belongs to this layout, so any other id returns false and is ignored. A
        // handler of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.zendavo.huiyilibrary.fragment.RepairLogisFrament) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.huiyilibrary.fragment.RepairLogisFrament Handler) {
        // Sets flag 0, notifies observers of the handler property and schedules a rebind. The
        // listeners change only when executeBindings runs, not here.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change made while this pass runs
        // sets new bits and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.huiyilibrary.fragment.RepairLogisFrament handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers flag 0 (handler) and flag 1 (invalidate all). For example, after setHandler
        // alone the bits are 0x1, and 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the listener null, which clears the clicks on all fifteen
                // views.
                if (handler != null) {
                    // read handler::onClick
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        // One listener object is created on first need and reused across passes;
                        // setValue only swaps the handler it forwards to.
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null handler, so the local stays null in that
                    // case as well.
                    handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // Same test as above. All fifteen views get the same listener, or null when no handler is
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvCsfwPhone.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvCsfwPnumber.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvCsfwSms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvDqwxPnumber.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvDswsPhone.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvDswsPnumber.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvDswsSms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvDxwxPhone.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvDxwxSms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvMultiplyPhone.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvMultiplyPnumber.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvMultiplySms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvZyPhone.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvZyPnumber.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvZySms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound in this layout, so a field change never needs a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks go to; replaced on each executeBindings that sees a non-null
         * handler.
         */
        private com.zendavo.huiyilibrary.fragment.RepairLogisFrament value;
        public OnClickListenerImpl setValue(com.zendavo.huiyilibrary.fragment.RepairLogisFrament value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the handler's onClick.
            this.value.onClick(arg0);
        }
    }
}
