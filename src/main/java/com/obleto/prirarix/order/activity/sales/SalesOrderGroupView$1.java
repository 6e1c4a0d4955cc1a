/*
 * Click handler for a group row. It toggles the row when its children are already present;
 * otherwise it fetches them through a fresh SalesModel.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.order.entity.SalesTreeBo;

class SalesOrderGroupView$1 implements View.OnClickListener {
  public final SalesOrderGroupView groupView;
  public final SalesTreeBo treeBo;
  public final RecyclerView.Adapter listAdapter;
  public final int position;
  public final String day;
  // 是否正在加载
  public boolean loading;
  
  public SalesOrderGroupView$1(SalesOrderGroupView groupView, SalesTreeBo treeBo, RecyclerView.Adapter listAdapter, int position, String day) {
    this.groupView = groupView;
    this.treeBo = treeBo;
    this.listAdapter = listAdapter;
    this.position = position;
    this.day = day;
    this.loading = false;
  }
  
  @Override
  public void onClick(View v) {
    if (this.treeBo.getChildList() != null) {
      if (this.listAdapter instanceof SalesItemAdapter)
        ((SalesItemAdapter)this.listAdapter).toggleExpand(this.position); 
    } else {
      // loading stays true until the callback runs, so taps in the meantime send no second
      // request. The flag lives on this listener, and bindData installs a new listener on each
      // bind.
      if (this.loading)
        return; 
      this.loading = true;
      (new SalesModel(SalesOrderGroupView.getActivity(this.groupView))).loadSalesDetails(this.day, 0, new SalesOrderGroupView$1$1(this));
    } 
  }
}
