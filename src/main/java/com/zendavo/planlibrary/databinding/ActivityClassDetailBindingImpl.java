/*
 * Concrete binding for activity_class_detail that collects the layout's views once, at
 * construction, and has no variables to bind. mapBindings fills a six-slot array using
 * sViewsWithIds, and the constructor hands the slots to the parent's fields. The dirty-flag
 * methods run the rebind cycle, which here only clears the flags.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.planlibrary.R;

public class ActivityClassDetailBindingImpl extends ActivityClassDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root ConstraintLayout and
   * slots 1 to 5 are these views, so the size 6 passed to mapBindings must equal the highest slot
   * plus one.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleLayout, 1);
    sViewsWithIds.put(R.id.black, 2);
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.className, 4);
    sViewsWithIds.put(R.id.recyclerview, 5);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first
   * executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public ActivityClassDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityClassDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent constructor's order, not slot order: black is slot 2, className
    // 4, guideline 3, recyclerview 5 and titleLayout 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.support.constraint.Guideline) bindings[3]
        , (android.support.v7.widget.RecyclerView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    // Clears the root's layout tag after mapping. setRootTag then links the root view to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Only one flag bit is used because there are no variables or observed fields.
            // requestRebind then schedules executeBindings.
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
      // Reading and zeroing the flags under the lock means a concurrent invalidateAll either lands
      // before this read or leaves a fresh pending flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
