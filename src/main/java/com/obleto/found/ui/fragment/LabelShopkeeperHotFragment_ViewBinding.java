/*
 * Binds the fragment's two views: the constructor looks each one up by id in the given source view
 * and assigns it to the matching field, and a view that is missing or of the wrong type makes the
 * lookup fail. unbind sets those fields back to null.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class LabelShopkeeperHotFragment_ViewBinding implements Unbinder {
  private LabelShopkeeperHotFragment target;

  @UiThread
  public LabelShopkeeperHotFragment_ViewBinding(LabelShopkeeperHotFragment target, View source) {
    this.target = target;

    target.mLabelRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_label_recyclerview, "field 'mLabelRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelShopkeeperHotFragment target = this.target;
    // Clearing target makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
