/*
 * Binds the views of the dining-room expense layout to fields and attaches one click handler to
 * seven of those views. The constructor maps the inflated tree into a 15-slot array, keeps typed
 * references, clears the tags on views it binds and then marks everything dirty. setHandler or
 * setVariable sets dirty bit 0x1 and requests a rebind. executeBindings later reads and clears the
 * flags under the lock and, when bit 0x1 or 0x2 is set, attaches a reused OnClickListenerImpl that
 * forwards clicks to the handler, or null when there is none. The static inflate and bind methods
 * create instances, and bind checks the root's layout tag first.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.DiningRoomExpenseActivity;

public class ActivityDiningroomExpenseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id get the fixed slots 8 to 14 in the bindings array. Slots 0 to 7 hold
        // the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_qr_bg, 8);
        sViewsWithIds.put(R.id.tv_state, 9);
        sViewsWithIds.put(R.id.tv_balance, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.ll_breakfast, 12);
        sViewsWithIds.put(R.id.ll_lunch, 13);
        sViewsWithIds.put(R.id.ll_dinner, 14);
    }

    /**
     * One cached listener is reused across rebinds, so a new handler only changes its target and
     * no new listener is allocated.
     */
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    @NonNull
    public final ImageView imgBarcode;
    @NonNull
    public final ImageView imgQr;
    @NonNull
    public final ImageView imgReturn;
    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full rebind was requested. Starting at
     * -1 sets every bit, so hasPendingBindings is true and the first executeBindings does all the
     * work.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private DiningRoomExpenseActivity mHandler;
    @NonNull
    public final LinearLayout llBreakfast;
    @NonNull
    public final LinearLayout llDinner;
    @NonNull
    public final LinearLayout llLunch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout rlQrBg;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvBespeakRecord;
    @NonNull
    public final TextView tvBreakfastBespeakMsg;
    @NonNull
    public final TextView tvDinnerBespeakMsg;
    @NonNull
    public final TextView tvLunchBespeakMsg;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTitle;

    public ActivityDiningroomExpenseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 is the total slot count, indices 0 to 14. Each cast below depends on the view in that
        // slot having the matching type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imgBarcode = (ImageView) bindings[3];
        // Clears the tag used to locate this view now that the field holds a reference to it.
        this.imgBarcode.setTag(null);
        this.imgQr = (ImageView) bindings[4];
        this.imgQr.setTag(null);
        this.imgReturn = (ImageView) bindings[1];
        this.imgReturn.setTag(null);
        this.llBreakfast = (LinearLayout) bindings[12];
        this.llDinner = (LinearLayout) bindings[14];
        this.llLunch = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlQrBg = (LinearLayout) bindings[8];
        this.tvBalance = (TextView) bindings[10];
        this.tvBespeakRecord = (TextView) bindings[2];
        this.tvBespeakRecord.setTag(null);
        this.tvBreakfastBespeakMsg = (TextView) bindings[5];
        this.tvBreakfastBespeakMsg.setTag(null);
        this.tvDinnerBespeakMsg = (TextView) bindings[7];
        this.tvDinnerBespeakMsg.setTag(null);
        this.tvLunchBespeakMsg = (TextView) bindings[6];
        this.tvLunchBespeakMsg.setTag(null);
        this.tvState = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[11];
        setRootTag(root);
        // Marks all bindings dirty and schedules executeBindings. Listeners are therefore set even
        // if setHandler is never called, and in that case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. The listener block still runs
            // because it tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether it came from invalidateAll or setHandler, counts as pending
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the handler variable, and any other id is rejected by returning false. A
        // non-null value of another type throws ClassCastException on the cast.
        if (1 == variableId) {
            setHandler((DiningRoomExpenseActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable DiningRoomExpenseActivity Handler) {
        // The field is written outside the lock and the dirty bit is set inside it.
        // notifyPropertyChanged(1) informs observers of variable 1 before the rebind is queued.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public DiningRoomExpenseActivity getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and resets the flags together under the lock, so changes made while this pass
            // runs set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiningRoomExpenseActivity Handler = mHandler;
        OnClickListenerImpl androidViewViewOnClickListener = null;

        // The mask 0x3 covers both a handler change and full invalidation. With a null handler the
        // listener stays null, so the views below lose their click listeners.
        if ((dirtyFlags & 0x3L) != 0) {


            if (Handler != null) {
                // read Handler::onClick
                if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the cached listener itself when Handler is non-null. For
                // example, setting handler A and then handler B reuses the same object, now
                // pointing at B.
                androidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(Handler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven views share one listener, so the handler's onClick must tell them apart by
            // its View argument.
            this.imgBarcode.setOnClickListener(androidViewViewOnClickListener);
            this.imgQr.setOnClickListener(androidViewViewOnClickListener);
            this.imgReturn.setOnClickListener(androidViewViewOnClickListener);
            this.tvBespeakRecord.setOnClickListener(androidViewViewOnClickListener);
            this.tvBreakfastBespeakMsg.setOnClickListener(androidViewViewOnClickListener);
            this.tvDinnerBespeakMsg.setOnClickListener(androidViewViewOnClickListener);
            this.tvLunchBespeakMsg.setOnClickListener(androidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private DiningRoomExpenseActivity value;

        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener and
         * remove the listener.
         */
        public OnClickListenerImpl setValue(DiningRoomExpenseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every click to the current handler. value is non-null whenever this object
            // is attached, because setValue returns this only for a non-null value.
            this.value.onClick(arg0);
        }
    }

    @NonNull
    public static ActivityDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        // Uses the default binding component. The four-argument form inflates through
        // DataBindingUtil, which also creates the binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return (ActivityDiningroomExpenseBinding)DataBindingUtil
                .<ActivityDiningroomExpenseBinding>inflate(inflater, R.layout.activity_diningroom_expense, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiningroomExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates with no parent, then goes through bind so the root's tag is checked.
        return bind(inflater.inflate(R.layout.activity_diningroom_expense, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDiningroomExpenseBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiningroomExpenseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root must carry exactly this tag. Any other view, including one with a null tag,
        // makes bind throw.
        if (!"layout/activity_diningroom_expense_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiningroomExpenseBinding(bindingComponent, view);
    }
}
