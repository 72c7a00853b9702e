/*
 * Wires a MoreNewsFragment handler's onClick to the return image of fragment_more_news and uses a
 * dirty-flag bit mask to decide when that listener must be applied again. setHandler and
 * invalidateAll set bits under a lock and request a rebind. executeBindings later takes the bits,
 * resets them to zero and, if bit 0x1 or 0x2 was set, rebuilds the listener and attaches it. The
 * constructor maps the views into a slot array, clears their tags and invalidates everything, so
 * the first rebind always attaches either the listener or null.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentMoreNewsBindingImpl extends FragmentMoreNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views are found by id rather than by binding marker. rlTitle fills slot 2 and
        // recyclerview fills slot 3 of the four-slot array, while slot 0 is the root and slot 1 is
        // the return image.
        sViewsWithIds.put(R.id.rlTitle, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * A single listener is cached across rebinds, so a new handler only swaps its target instead
     * of allocating a new listener.
     */
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentMoreNewsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMoreNewsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Tags are cleared on the mapped views once the slots are filled. setRootTag then records
        // this binding on the root view.
        this.imgReturn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is overwritten rather than ORed in: the initial all-ones value becomes
                // the single full-rebind bit 0x2, which executeBindings treats like a handler
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) { 
        boolean variableSet = true;
        // Only variable id 1 is accepted, the same id that setHandler reports to
        // notifyPropertyChanged. A value of another type makes the cast throw ClassCastException.
        // Other ids return false, so the caller knows nothing was set.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Marks the handler bit. For example, flags of 0 become 0x1, the next executeBindings
            // sees 0x1 & 0x3 != 0, and it attaches the listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setHandler that arrives during
            // the rebind sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the local stays null, and the line below removes the image's
                // click listener.
                if (handler != null) {
                    // read handler::onClick(android.view.View)
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgReturn.setOnClickListener(((View.OnClickListener) handlerOnClickAndroidViewViewOnClickListener));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards every click to the handler. A non-null value is set before this listener is
            // attached.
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
