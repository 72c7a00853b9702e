/*
 * Implements the more-settings binding: it maps the layout's seven views once and keeps a two-bit
 * dirty mask of pending work. It routes clicks on rlBack, rlClear, rlEditPassword, rlFeedback and
 * tvOutLogin to the handler's onClick through a single shared listener. setHandler and
 * invalidateAll set bits under the instance lock and request a rebind, and executeBindings takes a
 * snapshot of the mask, clears it and applies the listener to all five views. tvCache takes part
 * in no binding.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

public class ActivityMoreSettingBindingImpl extends ActivityMoreSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only tv_cache is found by id, in slot 6; the root and the five clickable views carry
        // binding tags and fill slots 0 through 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_cache, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private com.zendavo.wleducation.databinding.ActivityMoreSettingBindingImpl.OnClickListenerImpl mHandlerOnClickListener;

    public ActivityMoreSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMoreSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: rlBack is 1, rlFeedback 2, rlClear 3, rlEditPassword
        // 4, tvOutLogin 5 and tvCache 6, so a reordered cast would attach a view to the wrong
        // field.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on the tag-located views; tvCache is left alone because it was
        // found by id.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlBack.setTag(null);
        this.rlClear.setTag(null);
        this.rlEditPassword.setTag(null);
        this.rlFeedback.setTag(null);
        this.tvOutLogin.setTag(null);
        setRootTag(root);
        // Forces an initial pass so the listeners are set even before any handler arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 1 alone, which forces a full pass; dropping bit 0 is harmless
                // because both bits take the same path.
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
        // Id 1 is the handler; other ids return false, and a value that is not a
        // MoreSettingActivity makes the cast throw.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.my.ui.MoreSettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.my.ui.MoreSettingActivity Handler) {
        this.mHandler = Handler;
        // Sets the handler bit under the same lock executeBindings uses to take and clear the
        // mask, so a change is never dropped mid-pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that bindable property 1 changed, then schedules the rebind.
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
            // Copies and clears the mask atomically, so a bit set after this point causes another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.my.ui.MoreSettingActivity Handler = mHandler;
        com.zendavo.wleducation.databinding.ActivityMoreSettingBindingImpl.OnClickListenerImpl HandlerOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The cached listener is created on first use and only repointed at the new
                // handler afterwards.
                if (Handler != null) {
                    // read Handler::onClick
                    HandlerOnClickListener = (((mHandlerOnClickListener == null) ? (mHandlerOnClickListener = new com.zendavo.wleducation.databinding.ActivityMoreSettingBindingImpl.OnClickListenerImpl()) : mHandlerOnClickListener).setValue(Handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views share one listener, so the handler's onClick has to tell them apart
            // by the view it receives; with a null handler each view's listener is removed.
            this.rlBack.setOnClickListener(HandlerOnClickListener);
            this.rlClear.setOnClickListener(HandlerOnClickListener);
            this.rlEditPassword.setOnClickListener(HandlerOnClickListener);
            this.rlFeedback.setOnClickListener(HandlerOnClickListener);
            this.tvOutLogin.setOnClickListener(HandlerOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.my.ui.MoreSettingActivity value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.my.ui.MoreSettingActivity value) {
            // Returning null for a null value means no listener is installed, so onClick never
            // runs against a null handler.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged so the handler can tell which row or text was
            // pressed.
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
