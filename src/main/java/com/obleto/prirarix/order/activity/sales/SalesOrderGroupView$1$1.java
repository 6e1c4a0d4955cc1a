/*
 * Handles the result of a group row's detail load and clears that row's loading flag either way.
 * On success, a SalesItemAdapter expands the stored position with the loaded statistics. An empty
 * list still expands and also shows a toast naming the day.
 */
package com.obleto.prirarix.order.activity.sales;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.obleto.prirarix.order.entity.SalesDetailsResponse;

class SalesOrderGroupView$1$1 implements LoadCallback2<SalesDetailsResponse> {
  public final SalesOrderGroupView$1 listener;

  public SalesOrderGroupView$1$1(SalesOrderGroupView$1 listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess(SalesDetailsResponse response) {
    this.listener.loading = false;
    if (this.listener.listAdapter instanceof SalesItemAdapter)
      ((SalesItemAdapter)this.listener.listAdapter).expandChildren(this.listener.position, response.getSaleStatistics()); 
    if (response.getSaleStatistics().size() == 0)
      CommonTools.showToastNow(SalesOrderGroupView.getActivity(this.listener.groupView), this.listener.day + "没有销售订单"); 
  }
  
  @Override
  public void onFailure() {
    // Clearing the flag on failure lets the next tap retry the request.
    this.listener.loading = false;
  }
}
