/*
 * Connects the activity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, checks its type, assigns it to the target and routes the
 * proposal button's clicks to target.onClick; unbind undoes this once by clearing the fields and
 * the listener.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.view.LineView;

public class ACT_VisitorManage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null then marks the binding as released.
   */
  public ACT_VisitorManage target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View businessProposalView;

  /**
   * Every lookup is required: findRequiredViewAsType throws if the id is not found under source or
   * the view has another type, naming the field in its message.
   */
  @UiThread
  public ACT_VisitorManage_ViewBinding(final ACT_VisitorManage target, View source) {
    this.target = target;

    View view;
    target.uvCount = Utils.findRequiredViewAsType(source, R.id.tv_uv_count, "field 'uvCount'", TextView.class);
    target.pvCount = Utils.findRequiredViewAsType(source, R.id.tv_pv_count, "field 'pvCount'", TextView.class);
    target.rvHotCategory = Utils.findRequiredViewAsType(source, R.id.rv_hot_category, "field 'rvHotCategory'", RecyclerView.class);
    target.rvHotGoods = Utils.findRequiredViewAsType(source, R.id.rv_hot_goods, "field 'rvHotGoods'", RecyclerView.class);
    target.llEmpty01 = Utils.findRequiredViewAsType(source, R.id.ll_empty01, "field 'llEmpty01'", LinearLayout.class);
    target.llEmpty02 = Utils.findRequiredViewAsType(source, R.id.ll_empty02, "field 'llEmpty02'", LinearLayout.class);
    target.llEmpty03 = Utils.findRequiredViewAsType(source, R.id.ll_empty03, "field 'llEmpty03'", LinearLayout.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", LineView.class);
    target.lineView1 = Utils.findRequiredViewAsType(source, R.id.lineView1, "field 'lineView1'", LineView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.tvDealTime1 = Utils.findRequiredViewAsType(source, R.id.tv_deal_time1, "field 'tvDealTime1'", TextView.class);
    target.tvDealTime2 = Utils.findRequiredViewAsType(source, R.id.tv_deal_time2, "field 'tvDealTime2'", TextView.class);
    target.tvUvCount = Utils.findRequiredViewAsType(source, R.id.tv_uv_count3, "field 'tvUvCount'", TextView.class);
    target.tvPvCount = Utils.findRequiredViewAsType(source, R.id.tv_pv_count2, "field 'tvPvCount'", TextView.class);
    target.rlLineView = Utils.findRequiredViewAsType(source, R.id.rl_lineView, "field 'rlLineView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ViewGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llAbnormal01 = Utils.findRequiredViewAsType(source, R.id.ll_abnormal01, "field 'llAbnormal01'", LinearLayout.class);
    target.llAbnormal02 = Utils.findRequiredViewAsType(source, R.id.ll_abnormal02, "field 'llAbnormal02'", LinearLayout.class);
    target.llAbnormal03 = Utils.findRequiredViewAsType(source, R.id.ll_abnormal03, "field 'llAbnormal03'", LinearLayout.class);
    // The button is needed only for its click, so it is fetched without a type check.
    view = Utils.findRequiredView(source, R.id.tv_business_proposal, "method 'onClick'");
    businessProposalView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread
    // re-enables it after the previous one, so a quick double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_VisitorManage target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // meets null.
    target.uvCount = null;
    target.pvCount = null;
    target.rvHotCategory = null;
    target.rvHotGoods = null;
    target.llEmpty01 = null;
    target.llEmpty02 = null;
    target.llEmpty03 = null;
    target.lineView = null;
    target.lineView1 = null;
    target.tvDealTime = null;
    target.tvDealTime1 = null;
    target.tvDealTime2 = null;
    target.tvUvCount = null;
    target.tvPvCount = null;
    target.rlLineView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.llAbnormal01 = null;
    target.llAbnormal02 = null;
    target.llAbnormal03 = null;

    // The listener is removed before the reference is dropped, since it holds the target.
    businessProposalView.setOnClickListener(null);
    businessProposalView = null;
  }
}
