/*
 * Connects a MyInfoFragment handler's onClick to both the avatar row and the back row of
 * fragment_my_info, using a two-bit dirty mask to track when those listeners are stale. setHandler
 * sets bit 0x1 and invalidateAll sets bit 0x2, each under a lock and followed by a rebind request.
 * executeBindings copies and clears the mask, and if either bit was set it builds one shared
 * listener and puts it on both rows. The constructor maps five view slots, clears tags and
 * invalidates, so the first rebind always sets or clears both listeners.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentMyInfoBindingImpl extends FragmentMyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views are located by id: civ_portrait fills slot 3 and tv_name fills slot 4. Slot
        // 0 is the root LinearLayout, slot 1 the back row and slot 2 the avatar row.
        sViewsWithIds.put(R.id.civ_portrait, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The listener is cached so that later rebinds retarget it to the current handler instead of
     * allocating a new one.
     */
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentMyInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: rlAvatar receives bindings[2] and rlBack
        // receives bindings[1]. Swapping the indices would attach the rows to the wrong fields.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the root and on both clickable rows after mapping, and setRootTag
        // then associates this binding with the root.
        this.rlAvatar.setTag(null);
        this.rlBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is replaced, not ORed: the initial all-ones value becomes the
                // full-rebind bit 0x2, which executeBindings handles exactly like a handler
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) { 
        boolean variableSet = true;
        // Only variable id 1 maps to the handler, matching the id passed to notifyPropertyChanged.
        // A wrongly typed value throws ClassCastException at the cast, and any other id returns
        // false.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets the handler bit. For example, a clear mask becomes 0x1, and 0x1 & 0x3 is
            // nonzero, so the next executeBindings rewires both rows.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the mask inside the lock means a handler set during this
            // pass raises a new bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null handler leaves the local null, so both rows lose their click listeners
                // below.
                if (handler != null) {
                    // read handler::onClick(android.view.View)
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both rows share the same listener instance, so the handler's onClick must tell them
            // apart by the view it receives.
            this.rlAvatar.setOnClickListener(((View.OnClickListener) handlerOnClickAndroidViewViewOnClickListener));
            this.rlBack.setOnClickListener(((View.OnClickListener) handlerOnClickAndroidViewViewOnClickListener));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment value) {
            this.value = value;
            // Returns null for a null target, which lets the result go straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards each click, with the clicked view, to the current handler.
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
