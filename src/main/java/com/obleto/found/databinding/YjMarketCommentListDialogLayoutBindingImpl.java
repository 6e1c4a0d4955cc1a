/*
 * Binds the comment list dialog. The static id table tells mapBindings which slot each child view
 * goes into, and the constructor hands those slots to the base class. A dirty-flag word tracks
 * what has changed: setCommentCount and invalidateAll set bits and schedule a rebind.
 * executeBindings later clears every bit without writing to any view, which turns
 * hasPendingBindings false again.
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

public class YjMarketCommentListDialogLayoutBindingImpl extends YjMarketCommentListDialogLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps to the slot index the constructor reads. Slot 0 is the root, so these ids take
    // slots 1 to 4 and mapBindings is asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_button, 1);
    sViewsWithIds.put(R.id.comment_list, 2);
    sViewsWithIds.put(R.id.edit_layout, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
  }

  public YjMarketCommentListDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private YjMarketCommentListDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 stands for a full rebind and is separate from bit 0x1, which setCommentCount sets.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.commentCount == variableId) {
      // The value must be a non-null Integer: the cast rejects any other type, and unboxing a null
      // throws.
      setCommentCount((Integer) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setCommentCount(int commentCount) {
    this.mCommentCount = commentCount;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.commentCount);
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
  }

  // dirty flags: 0x1 commentCount, 0x2 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
