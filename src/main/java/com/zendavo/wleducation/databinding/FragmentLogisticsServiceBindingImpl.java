/*
 * Wires sixteen clickable views of the logistics service layout (a return image plus Phone,
 * Pnumber and Sms views for several prefixes) to a LogisticsServiceFrament handler's onClick. The
 * constructor maps 31 views into an array and passes thirty of them to the superclass by position,
 * keeping the ConstraintLayout root itself. It then clears the tags of the clickable views and
 * root, and schedules a full rebind. setHandler sets dirty bit 0x1. executeBindings takes and
 * clears the flags under the object lock, then attaches one shared listener to all sixteen views,
 * or null when there is no handler.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentLogisticsServiceBindingImpl extends FragmentLogisticsServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These fourteen views carry no binding expression, so mapBindings finds them by id and
        // places them in slots 17 to 30; slots 0 to 16 (the root and the clickable views) come
        // from binding tags.
        sViewsWithIds.put(R.id.rlTitle, 17);
        sViewsWithIds.put(R.id.tvTitleName, 18);
        sViewsWithIds.put(R.id.constraintLayout, 19);
        sViewsWithIds.put(R.id.gl_bxhq_guideline, 20);
        sViewsWithIds.put(R.id.iv_bxhq_baoxiu, 21);
        sViewsWithIds.put(R.id.tv_emergency_repair, 22);
        sViewsWithIds.put(R.id.tv_multiply_dail, 23);
        sViewsWithIds.put(R.id.tv_dqwx_dail, 24);
        sViewsWithIds.put(R.id.tv_zy_dail, 25);
        sViewsWithIds.put(R.id.gl_hqfw, 26);
        sViewsWithIds.put(R.id.iv_hqfw, 27);
        sViewsWithIds.put(R.id.tv_hqfw, 28);
        sViewsWithIds.put(R.id.tv_dsws, 29);
        sViewsWithIds.put(R.id.tv_csfw_dail, 30);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Built on the first pass with a non-null handler and reused afterwards, with setValue
     * pointing it at the current handler.
     */
    private FragmentLogisticsServiceBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentLogisticsServiceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: 17 tag-found slots (0 to 16) plus 14 id-found slots (17 to 30).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentLogisticsServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's alphabetical parameter order, not slot order; e.g.
        // R.id.tv_csfw_dail maps to slot 30, which is the eighth argument, tvCsfwDail.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.support.constraint.Guideline) bindings[20]
            , (android.support.constraint.Guideline) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the mapping tags on the root and the sixteen clickable views; the id-found views
        // never had binding tags.
        this.imgReturn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        setRootTag(root);
        // Runs after every field is set, so the first pass can attach listeners to all sixteen
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the full-refresh bit 0x2, enough to pass the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any setHandler call until a binding pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false, and a value that is not a
        // LogisticsServiceFrament fails the cast.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR preserves a pending full refresh; after construction 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no observed field can ever request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset in one locked step, so a handler set during this pass re-dirties
            // the flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament handler = mHandler;
        FragmentLogisticsServiceBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // When the handler is null the listener stays null, and every setOnClickListener
                // call below detaches click handling.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new FragmentLogisticsServiceBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All sixteen views share the same listener instance, so replacing the handler
            // redirects every one of them at once.
            this.imgReturn.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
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
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament value) {
            this.value = value;
            // Returning null for a null value lets the result go straight into setOnClickListener
            // to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The tapped view is passed on, which is how a single handler method can tell the
            // sixteen views apart.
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
