/*
 * Binds the four views GoodItemsFragment marks with BindView from the inflated source into that
 * fragment's fields, and unbind clears them again; none of these views gets a listener, so nothing
 * else needs detaching.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class GoodItemsFragment_ViewBinding implements Unbinder {
  public GoodItemsFragment target;

  @UiThread
  public GoodItemsFragment_ViewBinding(GoodItemsFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view is not of the given class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mIvSmoothTop = Utils.findRequiredViewAsType(source, R.id.iv_smooth_top, "field 'mIvSmoothTop'", ImageView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is cleared before the fields are
   * nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmartRefreshLayout = null;
    target.mIvSmoothTop = null;
    target.mRlEmpty = null;
  }
}
