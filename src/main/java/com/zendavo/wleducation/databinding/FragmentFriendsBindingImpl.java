/*
 * Connects the two TextViews of the friends layout to a SchoolFragment handler so that a tap on
 * either one calls the handler's onClick. Construction maps three views (the LinearLayout root and
 * the two TextViews) and marks everything dirty. Setting the handler sets bit 0x1 and asks for a
 * rebind. The binding pass snapshots and clears the flags under the object lock, then gives both
 * TextViews one shared OnClickListenerImpl, or null when the handler is null.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentFriendsBindingImpl extends FragmentFriendsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every mapped view has a binding expression, so all three are found through
     * their binding tags and none through an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Kept across passes and re-pointed at each new handler, so one listener object serves the
     * binding for its whole life.
     */
    private FragmentFriendsBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentFriendsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is tvChat and 2 is tvChatRoom, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFriendsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags used during mapping, leaving the views' tag slots free.
        this.mboundView0.setTag(null);
        this.tvChat.setTag(null);
        this.tvChatRoom.setTag(null);
        setRootTag(root);
        // Called last, after the fields are assigned, so the first pass has views to attach
        // listeners to.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any bits with the full-refresh bit 0x2, which is enough for the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any setHandler call until a binding pass zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts; other ids return false, and a value that
        // is not a SchoolFragment fails the cast.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR keeps any pending refresh bit; e.g. 0x2 after construction becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (zero was passed to the superclass), so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together keeps a concurrent setHandler from being
            // dropped; its bit is either seen now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment handler = mHandler;
        FragmentFriendsBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null handler leaves the listener null, which detaches click handling from both
                // TextViews.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new FragmentFriendsBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvChat.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvChatRoom.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment value) {
            this.value = value;
            // Null is returned for a null value so the caller can pass the result to
            // setOnClickListener as it is.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view, which lets one handler method tell tvChat from tvChatRoom.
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
