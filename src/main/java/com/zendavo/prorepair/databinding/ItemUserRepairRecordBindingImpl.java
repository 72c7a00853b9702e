/*
 * Concrete binding for one repair record row. The static table maps each view id to a slot, and
 * mapBindings fills a 12-slot array from the inflated tree. The constructor passes slots 1 to 11
 * up in the parent's field order and keeps slot 0, the root LinearLayout, itself. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock. With no
 * variables or observed fields, a rebind only clears the flag.
 */
package com.zendavo.prorepair.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.prorepair.R;

/**
 * Binding for item_user_repair_record. With no variables, executeBindings only clears the flags.
 */
public class ItemUserRepairRecordBindingImpl extends ItemUserRepairRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The bindings array has 12 slots: the root at 0 and the views with ids at 1 to 11.
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the indices read in the constructor; for example tv_device_name goes
    // to slot 1, which the constructor passes as tvDeviceName.
    sViewsWithIds.put(R.id.tv_device_name, 1);
    sViewsWithIds.put(R.id.tv_repair_status, 2);
    sViewsWithIds.put(R.id.tv_repairor_state, 3);
    sViewsWithIds.put(R.id.tv_record_time, 4);
    sViewsWithIds.put(R.id.tv_remarks, 5);
    sViewsWithIds.put(R.id.tv_repair_place_data, 6);
    sViewsWithIds.put(R.id.tv_repair_pnumber, 7);
    sViewsWithIds.put(R.id.rclIcon, 8);
    sViewsWithIds.put(R.id.tv_indicate_msg, 9);
    sViewsWithIds.put(R.id.bt_repair_inplace, 10);
    sViewsWithIds.put(R.id.bt_repair_completed, 11);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemUserRepairRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is one root slot plus the eleven ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ItemUserRepairRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, so slot 11 (bt_repair_completed)
    // comes first and slot 3 (tv_repairor_state) last. Swapping two would put the wrong view in a
    // field, or throw ClassCastException where the types differ.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[10]
        , (android.support.v7.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with bit 1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never calls for a rebind.
    return false;
  }
}
