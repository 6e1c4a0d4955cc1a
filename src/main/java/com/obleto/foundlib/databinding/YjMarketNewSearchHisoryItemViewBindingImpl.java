/*
 * Builds the history-item binding. The static table puts the history text at slot 1 and the delete
 * icon at slot 2, and mapBindings fills a three-slot array with the root in slot 0. The
 * constructor then hands the views on. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only binding state, as the layout has no variables.
 */
package com.obleto.foundlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.R;

public class YjMarketNewSearchHisoryItemViewBindingImpl extends YjMarketNewSearchHisoryItemViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes =
  null
  ;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_history, 1);
    sViewsWithIds.put(R.id.iv_delete_history, 2);
  }
  @NonNull
  public final ConstraintLayout rootLayout;

  public YjMarketNewSearchHisoryItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public YjMarketNewSearchHisoryItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, icon then text, so slot 2 is passed before
    // slot 1; swapping them would make the casts fail.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clearing the root's tag before setRootTag leaves the root tagged with this binding.
    this.rootLayout.setTag(null);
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
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
