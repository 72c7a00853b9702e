/*
 * Concrete binding for activity_simple_fragment. Its constructor collects the root LinearLayout
 * and the container into an array, hands the container to the parent class, and marks the binding
 * dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock: invalidateAll sets a bit and schedules a rebind, and executeBindings clears it.
 * No variables or observed fields exist, so nothing else reads the flags.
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
 * Binding for activity_simple_fragment. With no variables, executeBindings only clears the flags.
 */
public class ActivitySimpleFragmentBindingImpl extends ActivitySimpleFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The bindings array has 2 slots: the root at 0 and the container at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit this
   * binding uses.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySimpleFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's tree into an array of 2, placing each view at its slot from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivitySimpleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties this binding to the root view so a later bind on that view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // The flag is written under the lock because executeBindings reads and clears it under
            // the same lock; requestRebind then schedules that run.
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
    return false;
  }
}
