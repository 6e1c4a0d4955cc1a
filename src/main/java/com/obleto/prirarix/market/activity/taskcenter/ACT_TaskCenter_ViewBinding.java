/*
 * Looks up the task center screen's header image, title background, refresh layout and recycler
 * view in a source view and assigns them to the target's fields. unbind nulls the same four
 * fields. No listeners are attached, so unbinding only has to clear fields, and a second unbind
 * throws because target is already null.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class ACT_TaskCenter_ViewBinding implements Unbinder {
  public ACT_TaskCenter target;

  @UiThread
  public ACT_TaskCenter_ViewBinding(ACT_TaskCenter target, View source) {
    this.target = target;

    // findRequiredView without a type is used for fields that are held as a plain View.
    target.mHeadBackground = Utils.findRequiredView(source, R.id.iv_task_center_head, "field 'mHeadBackground'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBg = Utils.findRequiredView(source, R.id.v_task_title_bg, "field 'mTitleBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_TaskCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadBackground = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitleBg = null;
  }
}
