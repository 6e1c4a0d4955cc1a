/*
 * Creates the binding for a layout with ten id'd views. mapBindings fills an eleven-slot array,
 * and slots 1 to 10 are cast, in order, to the types NewFoundBinding's constructor expects. No
 * variables or observable fields are bound, so setVariable and onFieldChange always return false,
 * and executeBindings only clears the lone invalidate-all bit.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.R;

public class NewFoundBindingImpl extends NewFoundBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Each id's value is both its array slot and its argument position in the super call, and
    // changing one without the other passes the wrong view or fails the cast. For example,
    // view_pager is slot 10 and is cast to NoScrollViewPager as the last argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.anim_view, 1);
    sViewsWithIds.put(R.id.bubble_container, 2);
    sViewsWithIds.put(R.id.divider_view, 3);
    sViewsWithIds.put(R.id.header_main, 4);
    sViewsWithIds.put(R.id.iv_message_dot, 5);
    sViewsWithIds.put(R.id.iv_search, 6);
    sViewsWithIds.put(R.id.iv_user_center, 7);
    sViewsWithIds.put(R.id.publish_btn, 8);
    sViewsWithIds.put(R.id.tab_indicator, 9);
    sViewsWithIds.put(R.id.view_pager, 10);
  }

  public NewFoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 covers the root at index 0 plus slots 1 to 10 for the ten id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private NewFoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.VideoView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.view.View) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (com.obleto.foundlib.widget.PagerSlidingTabStrip) bindings[9]
        , (com.prirarix.yunjicore.view.NoScrollViewPager) bindings[10]
        );
    ((View) bindings[0]).setTag(null);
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
