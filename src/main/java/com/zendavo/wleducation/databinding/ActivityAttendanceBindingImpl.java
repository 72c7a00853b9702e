/*
 * Maps the attendance layout into a 25-slot array and routes clicks on seven views to an
 * AttendanceActivity handler. Those views are three buttons, two images, a relative layout and a
 * text view. setHandler and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, then installs one shared listener on
 * all seven views, or null when no handler is set. The map, recycler view and the other id-mapped
 * views get no binding logic here.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.wleducation.R;

public class ActivityAttendanceBindingImpl extends ActivityAttendanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seventeen views without bound behaviour are found by id and placed in slots 8 to 24.
        // Slots 0 to 7 hold the root and the seven clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleBar, 8);
        sViewsWithIds.put(R.id.tv_address, 9);
        sViewsWithIds.put(R.id.map, 10);
        sViewsWithIds.put(R.id.ll_am, 11);
        sViewsWithIds.put(R.id.tv_am_explain, 12);
        sViewsWithIds.put(R.id.tv_am_sign_state, 13);
        sViewsWithIds.put(R.id.iv_am_sign, 14);
        sViewsWithIds.put(R.id.ll_pm, 15);
        sViewsWithIds.put(R.id.tv_pm_explain, 16);
        sViewsWithIds.put(R.id.tv_pm_sign_state, 17);
        sViewsWithIds.put(R.id.iv_pm_sign, 18);
        sViewsWithIds.put(R.id.ll_sign_state, 19);
        sViewsWithIds.put(R.id.tv_sign_state, 20);
        sViewsWithIds.put(R.id.tv_sign_time, 21);
        sViewsWithIds.put(R.id.tv_sign_address, 22);
        sViewsWithIds.put(R.id.recyclerview, 23);
        sViewsWithIds.put(R.id.checkbox, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private ActivityAttendanceBindingImpl.OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public ActivityAttendanceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the highest slot index, 24, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityAttendanceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slot numbers jump around. For
        // example, btChange takes slot 5 while btSignin takes slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (com.amap.api.maps.MapView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[23]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Tags are cleared on the root and on the seven clickable views, which are the views not
        // placed through the id table.
        this.btChange.setTag(null);
        this.btLeave.setTag(null);
        this.btSignin.setTag(null);
        this.imgReturn.setTag(null);
        this.ivMenu.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMatisse.setTag(null);
        this.tvSign.setTag(null);
        setRootTag(root);
        // The first pass runs with no handler yet, so it assigns null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit. The 0x3 mask in executeBindings accepts it, which forces
                // all seven listeners to be reset.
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
        // Id 1 is the only one recognised. A value of any other type passed with it fails the cast
        // with a ClassCastException.
        if (1 == variableId) {
            setHandler((com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // ORs in 0x1 so that a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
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
            // Copying and zeroing under the lock makes hasPendingBindings false during the pass.
            // Any concurrent setHandler sets new bits that survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mHandler is read once, so all seven views in this pass get a listener aimed at the same
        // handler.
        com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity handler = mHandler;
        ActivityAttendanceBindingImpl.OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Creates the single listener on first use and retargets it afterwards. Example: a
                // pass after setHandler(a) gives all seven views the instance aimed at a. A pass
                // after setHandler(b) retargets that same instance to b.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new ActivityAttendanceBindingImpl.OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // Runs on every pass with either bit set, so a null handler clears all seven listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btChange.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.btLeave.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.btSignin.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.imgReturn.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.ivMenu.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.rlMatisse.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.tvSign.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity value;
        /**
         * Replaces the target and returns this instance, or null for a null target. A chained call
         * therefore yields a usable listener only when the target is non-null.
         */
        public OnClickListenerImpl setValue(com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view along so one method serves all seven views. value is
            // non-null whenever executeBindings has attached this instance.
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
