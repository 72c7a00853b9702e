/*
 * Implements the reserve plan binding. It locates the root ConstraintLayout, the return image, the
 * default-meal text, the title and the list. Both the return image and the default-meal text get
 * one shared listener that forwards clicks to the fragment's onClick, so the fragment tells them
 * apart by the view it receives. setHandler and invalidateAll set dirty bits and request a rebind.
 * executeBindings takes and clears those bits under the lock and then rewires both listeners
 * together.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentReservePlanBindingImpl extends FragmentReservePlanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The title and list are found by id, into slots 3 and 4. Slots 1 and 2 hold the two
        // clickable views and slot 0 the root, all read from the same array by the constructor.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentReservePlanBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root, the two clickable views, the title and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentReservePlanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Clears the tags on the located views that take listeners, and on the root, so each
        // starts with a null tag.
        this.igReturn.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setDefaultMeal.setTag(null);
        setRootTag(root);
        // Java runs the all-ones initializer of mDirtyFlags before this body. This call resets it
        // to 0x2, so the first pass sets the listeners on both clickable views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh bit and 0x1 the handler bit. executeBindings treats either
                // one the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 matches the id used in notifyPropertyChanged by setHandler. Other ids return false.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets the handler bit under the lock so it cannot slip between the read and the clear
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the handler property, then schedules the pass that applies the new
        // listener.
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
            // Snapshot and clear happen together, so any change made during the pass marks new
            // work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment handler = mHandler;
        OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener = null;

        // For example, invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero, so the listener is
        // rebuilt even with no handler change.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler skips this, leaving the local listener null, and both views then
                // lose their click listener.
                if (handler != null) {
                    // read handler::onClick
                    mHandlerOnClickAndroidViewViewOnClickListener = (((this.mHandlerOnClickAndroidViewViewOnClickListener == null) ? (this.mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are set in the same step from the same value, so their listeners never
            // disagree.
            this.igReturn.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
            this.setDefaultMeal.setOnClickListener(mHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that both views forward clicks to. It is refreshed whenever a rebind sees a
         * non-null handler.
         */
        private com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment value) {
            this.value = value;
            // Returns null for a null fragment so the caller ends up clearing the listeners
            // instead of installing one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Clicks from the return image and the default-meal text both arrive here. The view
            // argument is the only thing that tells them apart.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
