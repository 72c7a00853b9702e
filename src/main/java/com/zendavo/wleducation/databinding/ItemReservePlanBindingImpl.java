/*
 * Implements the reserve plan row binding. It finds all six child views by id and uses the root as
 * clBg. setHandler only stores the adapter: it sets no dirty bit and schedules no rebind, so the
 * adapter is reachable only through getHandler. invalidateAll sets bit 0x2 and requests a rebind,
 * and executeBindings just clears the flags because nothing in the row is bound.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.zendavo.wleducation.R;

public class ItemReservePlanBindingImpl extends ItemReservePlanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The six ids fill slots 1 to 6, and slot 0 is the root.
        sViewsWithIds.put(R.id.tvState, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.tvWeek, 3);
        sViewsWithIds.put(R.id.ivBreakfast, 4);
        sViewsWithIds.put(R.id.ivLunch, 5);
        sViewsWithIds.put(R.id.ivDinner, 6);
    }

    public ItemReservePlanBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root and the six child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemReservePlanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // ivDinner comes from slot 6 while ivLunch comes from slot 5.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Leaves the root with a null tag after it has been located.
        this.clBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set in this class, since setHandler adds none.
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
        // Id 1 is routed to setHandler, and other ids return false.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.adapter.ReservePlanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.dining.adapter.ReservePlanAdapter Handler) {
        // Only the field is updated here. No dirty bit is set and no rebind or property
        // notification follows.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Nothing in the row is bound, so the pass only takes and clears the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
