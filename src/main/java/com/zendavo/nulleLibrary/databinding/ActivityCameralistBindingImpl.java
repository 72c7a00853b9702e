/*
 * Implements the activity_cameralist binding. The constructor maps the six views into a bindings
 * array, clears their tags and schedules a first pass. setHandler and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock. If any bit is set, it gives imgReturn and glClose one shared OnClickListenerImpl
 * that forwards to the handler. A null handler leaves both views with no listener.
 */
package com.zendavo.nulleLibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.nulleLibrary.BR;
import com.zendavo.nulleLibrary.R;

/**
 * Routes clicks on imgReturn, glClose to the handler's onClick.
 */
public class ActivityCameralistBindingImpl extends ActivityCameralistBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots of the views without expressions; the root (0) and the clickable views are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers match the bindings array indices cast in the private constructor: 3
        // is recyclerview, 4 is frameContent and 5 is glRelative.
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.frame_content, 4);
        sViewsWithIds.put(R.id.gl_relative, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityCameralistBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 is imgReturn, 2 is glClose, and 3 to 5 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCameralistBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        // The tags used to find the views are cleared once the views are mapped.
        this.imgReturn.setTag(null);
        this.glClose.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 and drops any other bits. Any set bit inside the 0x3 mask makes
                // executeBindings reapply the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true before the first pass, since mDirtyFlags starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than handler, telling the caller the value was
        // not taken.
        if (BR.handler == variableId) {
            setHandler((com.zendavo.nulleLibrary.activity.camera.CameraListActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.nulleLibrary.activity.camera.CameraListActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 0 marks the handler as changed, and notifyPropertyChanged informs observers of
            // the Bindable handler property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made during this pass sets fresh bits
        // and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.nulleLibrary.activity.camera.CameraListActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (handler != null) {
                    // read handler::onClick
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views get the same listener, which passes the clicked view to the handler. With
            // a null handler this sets null and removes any earlier listener.
            this.imgReturn.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.glClose.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.nulleLibrary.activity.camera.CameraListActivity value;
        /**
         * Returns null for a null handler, so the views get no listener rather than one that would
         * call through null.
         */
        public OnClickListenerImpl setValue(com.zendavo.nulleLibrary.activity.camera.CameraListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the handler's onClick.
            this.value.onClick(arg0);
        }
    }
}
