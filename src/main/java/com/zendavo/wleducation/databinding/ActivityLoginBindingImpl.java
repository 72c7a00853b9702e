/*
 * Wires the login layout's two clickable text views to the LoginActivity handler through one
 * shared listener. Construction maps five view slots, hands four of them to the base class, and
 * calls invalidateAll. setHandler and invalidateAll set bits in mDirtyFlags under the lock and
 * request a rebind; executeBindings then consumes those bits and sets the listener. The listener
 * passes each click, with its view, to the handler's onClick.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Generated-form binding of activity_login: tvLogin, tvForgetPwd forward clicks to the handler's onClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two edit boxes are listed, at slots 3 and 4. mapBindings fills slots 0 to 2,
        // the root and the two clickable views, from the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zendavo.wleducation.R.id.et_phone, 3);
        sViewsWithIds.put(com.zendavo.wleducation.R.id.et_pwd, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Cached and reused across rebinds, so setting a new handler only swaps the target of this
     * same listener object.
     */
    private ActivityLoginBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots hold the root, tvLogin, tvForgetPwd, etPhone and etPwd, in that index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the root and the two bound text views are cleared once those views are
        // mapped.
        this.mboundView0.setTag(null);
        this.tvLogin.setTag(null);
        this.tvForgetPwd.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value with 0x2. The first rebind then sets the
        // listeners, as null if no handler has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 1, the handler, is accepted. A false result tells the caller the variable does
        // not belong to this layout.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.login.ui.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.login.ui.LoginActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The OR keeps any pending 0x2, so a handler set before the first rebind still gets a
            // full pass.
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
            // Snapshot and clear happen under the lock; bits set after this point wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.login.ui.LoginActivity handler = mHandler;
        ActivityLoginBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        // Runs for either 0x1 or 0x2. Example: invalidateAll then setHandler gives flags 0x3, so
        // one pass binds the listener to the handler. A later setHandler(null) gives 0x1, and both
        // views get a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new ActivityLoginBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvLogin.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvForgetPwd.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.login.ui.LoginActivity value;
        /**
         * A null handler gives back null, so a missing handler removes the listener rather than
         * installing one with no target.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.login.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // tvLogin and tvForgetPwd share this listener, so the view passed on is what
            // identifies which one was clicked.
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
