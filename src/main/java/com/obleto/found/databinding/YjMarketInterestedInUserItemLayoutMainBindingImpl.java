/*
 * Binds the suggested-user layout by id. The static table puts four views in slots 1 to 4,
 * mapBindings collects them beside the root in slot 0, and the constructor casts each slot to the
 * type the base class expects. With no variables, a rebind only clears the single dirty bit that
 * invalidateAll set.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.R;

public class YjMarketInterestedInUserItemLayoutMainBindingImpl extends YjMarketInterestedInUserItemLayoutMainBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers must match the constructor's casts: attention view 1, head image 2, auth tag 3
    // and permission state 4. With the root, that makes five slots in total.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.attention_view, 1);
    sViewsWithIds.put(R.id.head_img, 2);
    sViewsWithIds.put(R.id.tv_auth_tag, 3);
    sViewsWithIds.put(R.id.tv_permission_state, 4);
  }

  public YjMarketInterestedInUserItemLayoutMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private YjMarketInterestedInUserItemLayoutMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obleto.foundlib.widget.YJAttentionView) bindings[1]
        , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding after its old tag is cleared, so the binding can later be
    // found from the root view.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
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

  // dirty flags: 0x1 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
