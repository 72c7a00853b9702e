/*
 * Concrete binding for the pull-refresh recycler layout, whose only live expression sets the back
 * button's click listener from the handler. Changes are tracked in mDirtyFlags: bit 0x1 for the
 * handler and bit 0x2 for a full refresh, set under the object lock by setHandler and
 * invalidateAll. A rebind request later runs executeBindings, which takes and clears the flags,
 * then builds or reuses one OnClickListenerImpl that forwards clicks to the handler's onClick.
 * With a null handler the back button gets no listener.
 */
package com.zendavo.prorepair.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.prorepair.BR;
import com.zendavo.prorepair.R;
import com.zendavo.prorepair.base.BaseRecyclerFragment;

public class ProreFragmentPullRefreshRecyclerBindingImpl extends ProreFragmentPullRefreshRecyclerBinding  {

    /**
     * No included layouts, so mapBindings only has to resolve this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: title at 2, refresh layout at 3, list at
        // 4. Slots 0 and 1 are not listed here and are read in the constructor as the root
        // LinearLayout and the back ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.swiperefreshlayout, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ProreFragmentPullRefreshRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProreFragmentPullRefreshRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[2]
            );
        // The tags on these two views are only needed while mapping, so they are cleared once the
        // views are found.
        this.ivBack.setTag(null);
        this.llBg.setTag(null);
        setRootTag(root);
        // Ensures the first binding pass runs even if setHandler is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so earlier bits are dropped; 0x2 is still inside the
                // 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed, whether it came from the handler or from
            // a full invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // handler is the only variable this layout accepts; any other id leaves the binding
        // unchanged and returns false.
        if (BR.handler == variableId) {
            setHandler((BaseRecyclerFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable BaseRecyclerFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Marks only the handler bit, e.g. flags 0x0 become 0x1, which is enough to trip the
            // 0x3 check.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the field count passed up is 0), so no change ever
        // triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setHandler that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseRecyclerFragment handler = mHandler;
        View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;

        // For example, after setHandler the flags are 0x1 and 0x1 & 0x3 = 1, so the listener is
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the listener null, and that clears any listener set on
                // ivBack in an earlier pass.
                if (handler != null) {
                    // read Handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivBack.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        private BaseRecyclerFragment value;
        public OnClickListenerImpl setValue(BaseRecyclerFragment value) {
            this.value = value;
            // Returning null for a null value makes the caller install no listener instead of one
            // that forwards to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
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
