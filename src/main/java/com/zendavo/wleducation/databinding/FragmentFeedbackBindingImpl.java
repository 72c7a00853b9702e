/*
 * Routes taps on the rlBack and tvCommit views of a layout whose root is a LinearLayout to the
 * onClick method of a FeedbackFragment handler. The constructor maps the layout's views into a
 * four-slot array and passes the typed views to the superclass. It then calls invalidateAll, which
 * schedules the first binding pass. setHandler, or setVariable with id 1, stores the handler and
 * raises a dirty bit. executeBindings later takes and clears the bits under the object's lock,
 * then attaches one cached OnClickListenerImpl to both views, or null when no handler is set.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zendavo.wleducation.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // et_feedback carries no binding expression, so mapBindings finds it by id and puts it in
        // slot 3; slots 0 to 2 (root, rlBack, tvCommit) are filled from the views' binding tags.
        sViewsWithIds.put(R.id.et_feedback, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first pass that sees a non-null handler and then kept, so later passes only
     * re-point it with setValue instead of allocating a new listener.
     */
    private FragmentFeedbackBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentFeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the array mapBindings fills: the root plus three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the layout used for mapping, leaving the views' tag slots free.
        this.mboundView0.setTag(null);
        this.rlBack.setTag(null);
        this.tvCommit.setTag(null);
        setRootTag(root);
        // Runs after all view fields are set, so the scheduled pass can attach listeners to them;
        // with no handler yet, that pass attaches null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so every earlier bit is replaced by the full-refresh
                // bit alone, which still satisfies the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or any setHandler call until executeBindings has copied
            // and zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts, the same id passed to
        // notifyPropertyChanged; any other id returns false, and a value of another type makes the
        // cast throw ClassCastException.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.my.fragment.FeedbackFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zendavo.wleducation.module.my.fragment.FeedbackFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // ORing keeps a pending full refresh; right after construction the flags go from 0x2
            // to 0x3, and either bit triggers the listener update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there is nothing observed whose change
        // could call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setHandler that runs during this pass
            // marks the flags dirty again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavo.wleducation.module.my.fragment.FeedbackFragment handler = mHandler;
        FragmentFeedbackBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler the listener stays null, so both setOnClickListener calls
                // below remove any listener set earlier.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new FragmentFeedbackBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.rlBack.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvCommit.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.my.fragment.FeedbackFragment value;
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.my.fragment.FeedbackFragment value) {
            this.value = value;
            // Returning null for a null value lets the caller hand the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on, so a single handler method serves both rlBack and
            // tvCommit.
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
