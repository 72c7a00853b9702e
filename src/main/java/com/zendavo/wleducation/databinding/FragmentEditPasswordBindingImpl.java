/*
 * Maps six view slots, passes five of them to the parent, and wires clicks on the return image and
 * the update text to the handler through one cached listener. Pending work is kept as two bits in
 * mDirtyFlags: 0x1 comes from setHandler and 0x2 from invalidateAll. executeBindings takes and
 * clears both bits under the lock. If either was set, it rebuilds the listener from the current
 * handler and sets it on both views.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

/**
 * View slots: 0 is the root LinearLayout, 1 is imgReturn, 2 is tvUpdate, 3 is etOldPwd, 4 is etNewPwd1, 5 is etNewPwd2.
 */
public class FragmentEditPasswordBindingImpl extends FragmentEditPasswordBinding  {

    /**
     * The layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The password boxes are found by id. The root, return image and update text are found
        // through layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_old_pwd, 3);
        sViewsWithIds.put(R.id.et_new_pwd1, 4);
        sViewsWithIds.put(R.id.et_new_pwd2, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentEditPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, numbered 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEditPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments match the parent's parameter order: the two new-password boxes first, then the
        // old one, the image and the text.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used on the root, the return image and the update text.
        this.mboundView0.setTag(null);
        this.imgReturn.setTag(null);
        this.tvUpdate.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial all-ones value and any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the handler. Other ids return false and change nothing.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, marks bit 0x1, notifies observers of property 1, and then schedules
     * executeBindings.
     */
    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment Handler) {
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
            // Copying and clearing under the lock lets a bit set during the pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment handler = mHandler;
        // This local shadows the cached field. A null handler leaves it null, which removes the
        // clicks from both views.
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        // Example: setHandler followed by invalidateAll before a pass leaves the flags at 0x2, not
        // 0x3. Since 0x2 & 0x3 is nonzero, the listener is still built from the new handler.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handler != null) {
                    // read handler::onClick
                    mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // The same mask is tested again, so this block sets the listener built in the block above.
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views share one listener, so the handler tells them apart by the View argument.
            this.imgReturn.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.tvUpdate.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment value;
        /**
         * Returns null for a null handler. Otherwise it returns this same instance.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment value) {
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
