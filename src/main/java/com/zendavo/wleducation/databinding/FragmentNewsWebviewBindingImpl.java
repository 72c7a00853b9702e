/*
 * Attaches a NewsWebViewFragment handler's onClick to the back row of fragment_news_webview, using
 * a two-bit dirty mask to know when the listener must be applied again. setHandler sets 0x1 and
 * invalidateAll sets 0x2, both under a lock and followed by a rebind request. executeBindings
 * copies and clears the mask, and on either bit it rebuilds the listener and sets it on the back
 * row. The constructor maps three view slots, clears tags and invalidates, so the first rebind
 * always sets or clears the listener.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentNewsWebviewBindingImpl extends FragmentNewsWebviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the WebView is found by id, and it fills slot 2. Slot 0 is the root LinearLayout
        // and slot 1 is the back row.
        sViewsWithIds.put(R.id.webview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The listener is kept across rebinds and retargeted to each new handler instead of being
     * created again.
     */
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentNewsWebviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNewsWebviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the root and the back row after mapping, and setRootTag then links
        // this binding to the root view.
        this.mboundView0.setTag(null);
        this.rlBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed: the initial all-ones value becomes the
                // full-rebind bit 0x2, which executeBindings checks together with the handler bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask signals a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) { 
        boolean variableSet = true;
        // Variable id 1 is the handler, the same id used in notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException, and other ids return false.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Raises the handler bit. For example, 0 becomes 0x1, and because 0x1 & 0x3 != 0, the
            // next executeBindings reattaches the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock, so a handler set while this pass
            // runs raises a fresh bit and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no handler the local stays null, which removes the back row's listener
                // below.
                if (handler != null) {
                    // read handler::onClick(android.view.View)
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.rlBack.setOnClickListener(((View.OnClickListener) handlerOnClickAndroidViewViewOnClickListener));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment value) {
            this.value = value;
            // A null target yields null, so the caller can hand the result directly to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes each click, with its view, to the current handler.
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
