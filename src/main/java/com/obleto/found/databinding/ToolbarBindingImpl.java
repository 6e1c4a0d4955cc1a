/*
 * Binds a page whose toolbar is an included layout with its own binding, and forwards the title to
 * it. setTitle stores the title, marks bit 0x1, notifies observers of BR.title and requests a
 * rebind. executeBindings then hands the title to the toolbar binding and runs that binding's
 * pending work in the same pass. invalidateAll and hasPendingBindings also reach into the toolbar
 * binding, so the two bindings refresh and report together.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.BR;
import com.obleto.found.R;

public class ToolbarBindingImpl extends ToolbarBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;
  static {
    // Two slots: the root in slot 0 and the included toolbar's binding in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // Under the root (index 0), the include tagged yj_market_sub_toolbar_layout is bound with that
    // layout and its binding is stored in slot 1.
    sIncludes.setIncludes(0, new String[] {"yj_market_sub_toolbar_layout"}, new int[] {1}, new int[] {R.layout.yj_market_sub_toolbar_layout});
  }

  public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obleto.found.databinding.YjMarketSubToolbarLayoutBinding) bindings[1]
        );
    ((View) bindings[0]).setTag(null);
    // Makes this binding the toolbar binding's container, so rebinds the toolbar asks for are
    // routed through this one.
    this.toolbarLayout.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child too means a full refresh redraws the toolbar even if its own flags
    // were clear.
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending toolbar counts as pending here, even when this binding's own flags are clear.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.title == variableId) {
      // A non-String value throws ClassCastException here; null is accepted and passed on as the
      // title.
      setTitle((String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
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
    // The title must reach the toolbar binding before executeBindingsOn runs it; otherwise the
    // toolbar would bind the previous title and wait for another pass.
    this.toolbarLayout.setTitle(mTitle);
    executeBindingsOn(toolbarLayout);
  }

  // dirty flags: 0x1 title, 0x2 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
