/*
 * ButterKnife view binding for LabelActivityFragment: the constructor finds the list, refresh
 * layout and back-to-top image by id in the inflated view and assigns them to the fragment's
 * fields. unbind clears those fields and drops the fragment reference. A second call to unbind
 * throws, because the reference is already gone.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class LabelActivityFragment_ViewBinding implements Unbinder {
  private LabelActivityFragment target;

  @UiThread
  public LabelActivityFragment_ViewBinding(LabelActivityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.foundRecyclerView = Utils.findRequiredViewAsType(source, R.id.found_listview, "field 'foundRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mReturnTopIv = Utils.findRequiredViewAsType(source, R.id.iv_smooth_top, "field 'mReturnTopIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelActivityFragment target = this.target;
    // target is set to null below, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so that they do not keep the destroyed views alive.
    target.foundRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mReturnTopIv = null;
  }
}
