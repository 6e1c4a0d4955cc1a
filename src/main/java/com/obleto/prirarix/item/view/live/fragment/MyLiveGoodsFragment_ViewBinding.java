/*
 * Fills the fragment's seven view fields from the inflated layout by id in the constructor and
 * clears them all in unbind. findRequiredViewAsType fails when a view is missing or has another
 * type. After unbind, the fragment's null checks in refreshBottomBar and finishRefreshLoad keep
 * late callbacks away from the cleared views.
 */
package com.obleto.prirarix.item.view.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class MyLiveGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private MyLiveGoodsFragment target;

  @UiThread
  public MyLiveGoodsFragment_ViewBinding(MyLiveGoodsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_live_show, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    target.mTvDealGoods = Utils.findRequiredViewAsType(source, R.id.tv_deal_goods, "field 'mTvDealGoods'", TextView.class);
    target.mTvSelectCount = Utils.findRequiredViewAsType(source, R.id.select_count, "field 'mTvSelectCount'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveGoodsFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the two lists must stay in step.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIvSelectAll = null;
    target.mTvSelectAll = null;
    target.mTvDealGoods = null;
    target.mTvSelectCount = null;
    target.mRlBottom = null;
  }
}
