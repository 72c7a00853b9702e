/*
 * Implements the screen-information binding: it maps the layout's six views once and keeps a
 * two-bit dirty mask of pending work. It also connects both imgReturn and tvAdd to the handler's
 * onClick through one shared listener. setHandler and invalidateAll set bits under the instance
 * lock and request a rebind, and executeBindings takes a snapshot of the mask, clears it and
 * applies the listener. With a null handler, both views lose their click listener.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

public class ActivityMainScreenInformationBindingImpl extends ActivityMainScreenInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // rlTitle, tvTitle and webview have no binding expressions, so they are found by id in
        // slots 3, 4 and 5; the root (0), imgReturn (1) and tvAdd (2) are found through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitle, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.webview, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private com.zendavo.wleducation.databinding.ActivityMainScreenInformationBindingImpl.OnClickListenerImpl mHandlerOnClickListener;

    public ActivityMainScreenInformationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainScreenInformationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order does not match the parameter order: tvAdd is slot 2 and rlTitle is slot
        // 3, so each cast must stay paired with its own slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        // Clears the binding tags on the three tag-located views once mapping has used them.
        this.imgReturn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAdd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, which forces a full pass; bit 0 does not need to be kept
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
        // Variable id 1 is the handler; any other id returns false, and an object of the wrong
        // type makes the cast throw.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity Handler) {
        this.mHandler = Handler;
        // Marks the handler bit under the lock shared with executeBindings, so a change made
        // mid-pass is not cleared by that pass.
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
        // Copies and clears the mask in one locked step; bits set after this point trigger the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity Handler = mHandler;
        com.zendavo.wleducation.databinding.ActivityMainScreenInformationBindingImpl.OnClickListenerImpl HandlerOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Reuses the one cached listener and repoints it at the current handler rather
                // than allocating a new one each pass.
                if (Handler != null) {
                    // read Handler::onClick
                    HandlerOnClickListener = (((mHandlerOnClickListener == null) ? (mHandlerOnClickListener = new com.zendavo.wleducation.databinding.ActivityMainScreenInformationBindingImpl.OnClickListenerImpl()) : mHandlerOnClickListener).setValue(Handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views get the same listener, so the handler's onClick must use the view
            // argument to tell them apart.
            this.imgReturn.setOnClickListener(HandlerOnClickListener);
            this.tvAdd.setOnClickListener(HandlerOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.ui.ScreenInformationActivity value) {
            // Returning null for a null value makes the caller install no listener, so onClick
            // never has a null target to forward to.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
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
