/*
 * Binds the official document screen. Four view slots are mapped from the layout, three clickable
 * views go to the base class, and the OfficialDocActivity set with setHandler receives their
 * clicks. setHandler and invalidateAll record bits in mDirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears those bits and, when either is set, points imgReturn,
 * tv1 and tv2 at one shared listener, or at null when there is no handler.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.R;

/**
 * Binds activity_official_doc: the return image and both document entries click through to the handler.
 */
public class ActivityOfficialDocBindingImpl extends ActivityOfficialDocBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no ID table, every slot, the root included, is filled by mapBindings from the
        // layout itself.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * One listener instance survives across rebinds; only its target changes.
     */
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityOfficialDocBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are the root at 0, then imgReturn, tv1 and tv2 at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityOfficialDocBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The base constructor has already stored these views, so their fields can be used here to
        // clear the tags left after mapping.
        this.imgReturn.setTag(null);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting flags to 0x2, which forces one full listener pass on the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending handler bit is folded into the full refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variable id 1 is the handler
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity) variable);
            return true;
        }
        return false;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x1 marks the handler. It is OR'd in so that a pending 0x2 survives.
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
            // Taking and zeroing the flags under one lock keeps a concurrent setHandler bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        // The listener calls sit inside this block, so they run only when 0x1 or 0x2 was set. With
        // a null handler, all three views get a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (handler != null) {
                // read handler::onClick(android.view.View)
                handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
            }
            this.imgReturn.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tv1.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tv2.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity value;

        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity value) {
            this.value = value;
            // A null handler yields a null listener; otherwise the same object comes back.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // The view is passed on because it is the only sign of which of the three views was
            // clicked.
            this.value.onClick(view);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
