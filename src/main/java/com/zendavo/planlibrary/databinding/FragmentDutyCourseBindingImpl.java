/*
 * Concrete binding for fragment_duty_course. mapBindings walks the inflated tree once into a
 * five-slot array, and the constructor casts the slots into the base type's view fields. Because
 * the layout declares no variables, executeBindings only clears the dirty flags.
 */
package com.zendavo.planlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zendavo.planlibrary.R;

/**
 * Binding for fragment_duty_course: a heading, two guidelines and the course list. No variables.
 */
public class FragmentDutyCourseBindingImpl extends FragmentDutyCourseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Values are slot indexes in the bindings array and must match the casts in the constructor:
    // face at 1, the two guidelines at 2 and 3, the list at 4.
    sViewsWithIds.put(R.id.face, 1);
    sViewsWithIds.put(R.id.guideline, 2);
    sViewsWithIds.put(R.id.guideline1, 3);
    sViewsWithIds.put(R.id.recyclerview, 4);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to the single 0x1
   * bit; any non-zero value makes hasPendingBindings true.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public FragmentDutyCourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at index 0 plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentDutyCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.support.constraint.Guideline) bindings[2]
        , (android.support.constraint.Guideline) bindings[3]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      // Accepts any id and returns true without storing anything, as there are no variables.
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
