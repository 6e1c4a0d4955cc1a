/*
 * Binds and releases the fragment's recycler list and refresh layout, finding each by id in the
 * given root view with ButterKnife's required-view helper, so a missing or wrongly typed view
 * fails when binding. unbind nulls the target and both fields, and a second call throws
 * IllegalStateException.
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

public class GroupAttentionFragment_ViewBinding
implements Unbinder
{
  public GroupAttentionFragment target;
  
  @UiThread
  public GroupAttentionFragment_ViewBinding(GroupAttentionFragment target, View source)
  {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_attention_radiogroup_group_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_attention_radiogroup_group_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    GroupAttentionFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
