/*
 * Connects the activity_table_reservation views to a TableReservationActivity handler through a
 * dirty-flag scheme. The constructor maps the layout into an eight-slot array, passes the slots to
 * the parent's fields and calls invalidateAll so the first rebind runs. setHandler and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and, when either bit is set, attaches one shared click
 * listener to the send button, the return image and the send text. That listener forwards each
 * click to the handler's onClick.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.TableReservationActivity;

public class ActivityTableReservationBindingImpl extends ActivityTableReservationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the four id-only views slots 4–7. As the constructor's casts show, slots 0–3 hold
        // the root and the three views that receive listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.tv_total_price, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    private OnClickListenerImpl mHandlerOnClickListener;

    public ActivityTableReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, one slot per mapped view at indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTableReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings read, so these views carry no tag afterwards.
        this.btnSend.setTag(null);
        this.imgReturn.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSend.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from that view.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs even before any handler
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Overwriting a pending 0x1 bit does no harm, because
                // 0x2 alone passes the 0x3 mask and causes the same work.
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
        // Only variable id 1 is accepted, and any other id returns false without touching the
        // binding. A non-handler object under id 1 throws ClassCastException at the cast.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.dining.ui.TableReservationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable TableReservationActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 records the handler change; the rebind request defers executeBindings rather
            // than running it inside this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setHandler that lands mid-bind sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.wlmain.dining.ui.TableReservationActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler the listener stays null, so the calls below remove any
                // earlier listener; otherwise the same listener object is reused and pointed at
                // the new handler.
                if (handler != null) {
                    // read Handler::onClick
                    handlerOnClickListener = (((mHandlerOnClickListener == null) ? (mHandlerOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickListener).setValue(handler));
                }
        }
        // Both masks are 0x3, so the views are updated on every pass that found any dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnSend.setOnClickListener(handlerOnClickListener);
            this.imgReturn.setOnClickListener(handlerOnClickListener);
            this.tvSend.setOnClickListener(handlerOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by setValue; the listener is attached only when this is non-null, since setValue
         * returns null otherwise.
         */
        private TableReservationActivity value;
        public OnClickListenerImpl setValue(TableReservationActivity value) {
            this.value = value;
            // Returning null for a null handler is what lets executeBindings clear the listeners
            // on the views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the handler, which tells the send button, return image
            // and send text apart.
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
