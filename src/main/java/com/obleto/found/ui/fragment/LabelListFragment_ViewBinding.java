/*
 * ButterKnife view binding for LabelListFragment: the constructor finds the topic list and its
 * container by id in the inflated view and stores them in the fragment's fields. unbind nulls both
 * fields and drops the fragment reference, and it throws if called a second time.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class LabelListFragment_ViewBinding implements Unbinder {
  private LabelListFragment target;

  @UiThread
  public LabelListFragment_ViewBinding(LabelListFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has the wrong view type, naming the field
    // in the message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mRecyclerview = null;
    target.flContainer = null;
  }
}
