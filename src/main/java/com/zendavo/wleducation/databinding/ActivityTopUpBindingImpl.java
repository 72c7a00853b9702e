/*
 * Connects the activity_top_up views to a TopUpActivity handler with the same dirty-flag scheme
 * used by the other bindings. The constructor maps the layout into a seventeen-slot array, passes
 * the slots to the parent fields, clears the mapped tags and calls invalidateAll. setHandler marks
 * bit 0x1 and requests a rebind. executeBindings then takes and clears the flags under the lock.
 * It attaches one click listener to the return image, clear icon, recharge-record text and top-up
 * text, and one checked-change listener to all six radio options. Both listeners forward to the
 * handler.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.ui.TopUpActivity;

public class ActivityTopUpBindingImpl extends ActivityTopUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the six id-only views slots 11–16. Going by the constructor's casts, slots 0–10
        // hold the root and the ten views that receive listeners or lose their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.tv_account, 12);
        sViewsWithIds.put(R.id.tv_balance, 13);
        sViewsWithIds.put(R.id.rg_layout, 14);
        sViewsWithIds.put(R.id.rl_input_money, 15);
        sViewsWithIds.put(R.id.et_input_money, 16);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    private OnCheckedChangeListenerImpl mHandlerOnCheckedChangeListener;
    /**
     * Like the checked-change listener above, created on the first pass with a handler and then
     * reused for later handlers.
     */
    private OnClickListenerImpl mHandlerOnClickListener;

    public ActivityTopUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, covering indices 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTopUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot. For example, slot 16 is the EditText and
        // slot 14 the RadioGroup.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings read on the views it found by tag; the id-only views
        // are not touched.
        this.imgReturn.setTag(null);
        this.ivClear.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbtnOption1.setTag(null);
        this.rbtnOption2.setTag(null);
        this.rbtnOption3.setTag(null);
        this.rbtnOption4.setTag(null);
        this.rbtnOption5.setTag(null);
        this.rbtnOption6.setTag(null);
        this.tvRechargeRecord.setTag(null);
        this.tvTopUp.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs even before a handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces a pending 0x1 bit, which does no harm because both bits lead
                // to the same work under the 0x3 mask.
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
        // Only variable id 1 is accepted; other ids return false. A non-TopUpActivity object under
        // id 1 fails the cast with ClassCastException.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.my.ui.TopUpActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable TopUpActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Records the handler change. The actual listener wiring happens later in
            // executeBindings, not during this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a handler change that lands mid-bind sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.my.ui.TopUpActivity handler = mHandler;
        OnCheckedChangeListenerImpl handlerOnCheckedChangeListener = null;
        OnClickListenerImpl handlerOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the handler is null, both listeners stay null and the calls below clear the
                // listeners on every affected view. Otherwise the cached listener objects are
                // repointed rather than recreated.
                if (handler != null) {
                    // read Handler::onCheckedChanged
                    handlerOnCheckedChangeListener = (((mHandlerOnCheckedChangeListener == null) ? (mHandlerOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mHandlerOnCheckedChangeListener).setValue(handler));
                    // read Handler::onClick
                    handlerOnClickListener = (((mHandlerOnClickListener == null) ? (mHandlerOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickListener).setValue(handler));
                }
        }
        // Same mask as above, so views are rewired whenever any bit was dirty.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgReturn.setOnClickListener(handlerOnClickListener);
            this.ivClear.setOnClickListener(handlerOnClickListener);
            // No InverseBindingListener is given, so no two-way checked binding exists and only
            // the handler hears check changes.
            CompoundButtonBindingAdapter.setListeners(this.rbtnOption1, handlerOnCheckedChangeListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.rbtnOption2, handlerOnCheckedChangeListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.rbtnOption3, handlerOnCheckedChangeListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.rbtnOption4, handlerOnCheckedChangeListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.rbtnOption5, handlerOnCheckedChangeListener, (InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.rbtnOption6, handlerOnCheckedChangeListener, (InverseBindingListener)null);
            // The record and top-up texts share the click listener with the two images; the
            // handler must tell them apart by the view passed in.
            this.tvRechargeRecord.setOnClickListener(handlerOnClickListener);
            this.tvTopUp.setOnClickListener(handlerOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TopUpActivity value;
        public OnClickListenerImpl setValue(TopUpActivity value) {
            this.value = value;
            // A null result for a null handler is how executeBindings removes click listeners.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the handler's onClick.
            this.value.onClick(arg0);
        }
    }
    /**
     * The six radio options share one instance, so the handler receives the toggled button and its
     * new checked state.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private TopUpActivity value;
        public OnCheckedChangeListenerImpl setValue(TopUpActivity value) {
            this.value = value;
            // A null result for a null handler is how executeBindings removes checked-change
            // listeners.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Called for both checking and unchecking, so the handler receives two calls when the
            // group switches from one option to another.
            this.value.onCheckedChanged(arg0,arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
