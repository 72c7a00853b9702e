/*
 * Implements the notify-personnel binding. Views are mapped into a six-slot array and handed to
 * the parent constructor, and a dirty mask records what must be rebound. setHandler and
 * invalidateAll set mask bits and request a rebind. executeBindings reads and clears the mask
 * under the lock. When either bit is set, it installs a click listener on the image view only, and
 * that listener forwards clicks to the fragment's onClick. With no handler, the image gets a null
 * listener.
 */
package com.zendavo.huiyilibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.huiyilibrary.BR;
import com.zendavo.huiyilibrary.R;

public class FragmentNotifyPersonnelBindingImpl extends FragmentNotifyPersonnelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are views reached by id. Slot 0 is the root and slot 1 is the image that
        // receives the click listener.
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.et_tzry_sms_content, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.textView3, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentNotifyPersonnelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNotifyPersonnelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The tags on the image and the root are reset to null once the views are held in fields.
        this.ivTzrySms.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the first dirty bit so the initial pass attaches the listener, or a null one if no
        // handler is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. Example: a pending 0x1 becomes 0x2, and 0x2 & 0x3 is
                // still nonzero, so the next pass rewires from mHandler anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.handler is accepted. Other ids return false, and a value that is not a
        // NotifyPersonnelFragment throws at the cast.
        if (BR.handler == variableId) {
            setHandler((com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment Handler) {
        // The field is written first, and then the handler bit is OR-ed in without disturbing
        // other pending bits.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // Schedules executeBindings rather than running it on this call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask together means a handler set during this pass raises a
            // new bit and a new rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment handler = mHandler;
        // Left null when the handler is null, which clears the image's listener below.
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (handler != null) {
                    // read handler::onClick
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        // Created once and then retargeted through setValue on later passes.
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the image is wired. The edit text and the three text views get no listener from
            // this binding.
            this.ivTzrySms.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the local field count is 0), so a change is never handled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment value;
        public OnClickListenerImpl setValue(com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment value) {
            this.value = value;
            // A null fragment returns null, so the view ends up with no listener rather than one
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to the fragment's onClick.
            this.value.onClick(arg0);
        }
    }
}
