/*
 * Links the fragment's recycler and refresh layout to views found by id in the inflated layout,
 * and clears both on unbind.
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

public class UserAttentionFragment_ViewBinding implements Unbinder {
  public UserAttentionFragment target;

  @UiThread
  public UserAttentionFragment_ViewBinding(UserAttentionFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_attention_radiogroup_group_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_attention_radiogroup_group_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAttentionFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
