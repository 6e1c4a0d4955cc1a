/*
 * Builds the footer binding from its layout. The static table maps the check-all text's id to slot
 * 1, and the constructor pulls that view and the root ConstraintLayout out of the mapped array. A
 * dirty flag records whether a rebind is pending. No variables or observables are bound, so the
 * rebind cycle only sets and clears that flag.
 */
package com.obleto.foundlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.R;

public class YjMarketNewFoundSearchHisoryFootViewBindingImpl extends YjMarketNewFoundSearchHisoryFootViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes =
  null
  ;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_check_all, 1);
  }
  @NonNull
  public final ConstraintLayout rootLayout;

  public YjMarketNewFoundSearchHisoryFootViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is given 2 slots: 0 for the root and 1 for the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public YjMarketNewFoundSearchHisoryFootViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    // The root layout is held in this class rather than in the base binding, so it is reachable
    // only through the implementation type.
    this.rootLayout = (ConstraintLayout) bindings[0];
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
