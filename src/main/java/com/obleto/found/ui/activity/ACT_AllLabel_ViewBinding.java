/*
 * Finds the three views of ACT_AllLabel by resource id and stores them in its fields on
 * construction; unbind sets those fields back to null.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_AllLabel_ViewBinding implements Unbinder {
  private ACT_AllLabel target;

  @UiThread
  public ACT_AllLabel_ViewBinding(ACT_AllLabel target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AllLabel target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRelativeLayout = null;
    target.mEmptyLayout = null;
  }
}
