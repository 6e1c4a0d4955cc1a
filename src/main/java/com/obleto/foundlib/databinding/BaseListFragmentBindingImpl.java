/*
 * Wires the list screen's layout into its binding. A static id table tells mapBindings which views
 * to find, and the constructor hands those views to the base class. A dirty-flag field tracks
 * whether a rebind is due. The layout binds no variables or observable fields, so a rebind does
 * nothing but clear that flag.
 */
package com.obleto.foundlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.foundlib.R;
import com.obleto.foundlib.widget.FlingRecyclerView;

public class BaseListFragmentBindingImpl extends BaseListFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes =
  null
  ;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The recycler view and the loading view are looked up by id, into slots 1 and 2. Slot 0 is
    // the root refresh layout, so mapBindings is given 3 slots.
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.loading_view, 2);
  }

  public BaseListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 of the returned array is the root view, which the next constructor casts to the
    // refresh layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public BaseListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (FlingRecyclerView) bindings[1]
        , (SmartRefreshLayout) bindings[0]
        );
    // Clearing the root's tag before setRootTag leaves the root tagged with this binding;
    // invalidateAll then sets the flag to 1 and requests the first rebind.
    this.refreshLayout.setTag(null);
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
      // Returns true for any id and stores nothing.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole rebind; with it at 0, hasPendingBindings reports false until
    // invalidateAll sets it again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
