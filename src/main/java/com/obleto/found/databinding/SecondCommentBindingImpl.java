/*
 * Binds a comment row whose two text views are found by id, and holds a nickname click listener
 * set through setNickNameListener or setVariable. The setter stores the listener, raises bit 0x1,
 * notifies observers of BR.nickNameListener and requests a rebind. executeBindings only clears the
 * flags, so no view here reads the listener.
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

public class SecondCommentBindingImpl extends SecondCommentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Each view id maps to a slot in the array that mapBindings fills. Slot 0 is the root, so
    // name_view lands in slot 1 and content_view in slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_view, 1);
    sViewsWithIds.put(R.id.content_view, 2);
  }

  public SecondCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 covers the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SecondCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    ((View) bindings[0]).setTag(null);
    // Clearing the root's layout tag and then tagging the root with this binding lets the binding
    // be looked up later from the root view.
    setRootTag(root);
    // Sets the full-invalidate bit, so hasPendingBindings reports true until the first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true only for the nickNameListener id, which tells callers which ids this layout
    // accepts. A value of any other type for that id throws ClassCastException at the cast.
    if (BR.nickNameListener == variableId) {
      setNickNameListener((com.obleto.found.view.CommentListDialog.OnNickNameClickListener) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setNickNameListener(@Nullable com.obleto.found.view.CommentListDialog.OnNickNameClickListener nickNameListener) {
    this.mNickNameListener = nickNameListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.nickNameListener);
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

  // dirty flags: 0x1 nickNameListener, 0x2 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
