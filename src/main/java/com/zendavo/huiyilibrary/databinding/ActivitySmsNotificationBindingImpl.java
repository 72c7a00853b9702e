/*
 * Implements the SMS notification binding. The layout's views are mapped into an eight-slot array
 * and passed to the parent constructor, and a long dirty mask records what must be rebound.
 * setHandler and invalidateAll set bits and request a rebind. executeBindings later reads and
 * clears the mask under the object's lock. When either tracked bit is set, it installs one shared
 * click listener on the send button, the back image and the add-phones text. That listener
 * forwards every click to the activity's onClick, so all three views share one handler method.
 */
package com.zendavo.huiyilibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.huiyilibrary.BR;
import com.zendavo.huiyilibrary.R;

public class ActivitySmsNotificationBindingImpl extends ActivitySmsNotificationBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 7 hold views reached by id. Slot 0 is the root, and slots 1 to 3 hold the
        // three views whose tags the constructor clears and which get click listeners.
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.book_meeting_title, 5);
        sViewsWithIds.put(R.id.tv_send_contacts, 6);
        sViewsWithIds.put(R.id.et_add_phones, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivitySmsNotificationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index 0 through 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type stored in that slot. For example, slot 3 is the Button
     * and slot 1 is the ImageView.
     */
    private ActivitySmsNotificationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // The tags on the views held in slots 0 to 3 are reset to null once the views are captured
        // in fields.
        this.btSendSms.setTag(null);
        this.ivSmsNotifBack.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddPhones.setTag(null);
        // Storing this binding on the root view is what lets a later bind on the same view find
        // it.
        setRootTag(root);
        // Sets the initial dirty bit so the first executeBindings pass runs. If no handler is set
        // by then, the views get null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x2 alone forces a full pass. Example: after
                // setHandler the mask is 0x1, and invalidateAll makes it 0x2. Since 0x2 & 0x3 is
                // not 0, the listeners are still rebuilt from mHandler, so nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.handler belongs to this layout. Any other id returns false so the caller can
        // tell the variable was not accepted. A value of the wrong type throws ClassCastException
        // at the cast.
        if (BR.handler == variableId) {
            setHandler((com.zendavo.huiyilibrary.ui.SMSNotificationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.huiyilibrary.ui.SMSNotificationActivity Handler) {
        // The field is written before the lock is taken. The handler bit is then OR-ed in, so any
        // other pending bit stays set.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the handler property are told first. requestRebind then schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A setHandler call during this pass
        // therefore sets a fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.huiyilibrary.ui.SMSNotificationActivity handler = mHandler;
        // Stays null when there is no handler, so the calls below remove any listener set before.
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (handler != null) {
                    // read handler::onClick
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        // A single listener object is created lazily and reused on every pass.
                        // setValue only retargets it.
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // 0x3 covers both the handler bit (0x1) and the invalidate bit (0x2), so either one
        // rewires the listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener instance goes on all three views.
            this.btSendSms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.ivSmsNotifBack.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvAddPhones.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields, and a change is never
        // handled here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.huiyilibrary.ui.SMSNotificationActivity value;
        public OnClickListenerImpl setValue(com.zendavo.huiyilibrary.ui.SMSNotificationActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear a view's listener instead
            // of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on unchanged, so the activity receives the view that was
            // actually clicked.
            this.value.onClick(arg0);
        }
    }
}
