/*
 * Binds a voting header whose count, title and status text views are found by id, and holds a vote
 * object set through setVote. setVote stores the vote, raises bit 0x1 and requests a rebind.
 * executeBindings clears the flags and writes no text. setVariable accepts no ids, so a vote
 * reaches this binding only through setVote.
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

public class VotingHeaderBindingImpl extends VotingHeaderBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so the three ids take slots 1 to 3 and the count passed to mapBindings
    // is 4.
    sViewsWithIds.put(R.id.count_text, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.status_text, 3);
  }

  public VotingHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VotingHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
    return false;
  }

  @Override
  public void setVote(@Nullable com.obleto.live.dialog.VoteBo vote) {
    // mVote is a field of VotingHeaderBinding. It is stored before the dirty bit is raised, so a
    // pass that sees the bit also sees the new vote.
    this.mVote = vote;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags under the lock lets a setVote during the pass raise the bit again and get
    // another pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flags: 0x1 vote, 0x2 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
