/*
 * Binds an empty sales-performance card for taskType 1001. Each bind fills the header through
 * TaskCenterAdapter, paints rounded backgrounds on the container and the description, and makes
 * the description open the shopkeeper earnings page through ACTLaunch.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.view.View;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * 销售业绩无数据
 */
public class SaleAwardEmptyDelegate implements ItemViewDelegate<TaskCenterBo> {
    public TaskCenterAdapter taskCenterAdapter;
    public SaleAwardEmptyDelegate(TaskCenterAdapter taskCenterAdapter){
        this.taskCenterAdapter = taskCenterAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_sale_task_empty;
    }

    @Override
    public boolean isForViewType(TaskCenterBo taskCenterBo, int position) {
        return taskCenterBo.taskType == 1001;
    }

    @Override
    public void convert(ViewHolder viewHolder, TaskCenterBo bean, int position) {
        // Unlike the delegate for other award types, this one binds the header at every position,
        // not only the first.
        taskCenterAdapter.bindHeader(viewHolder,bean);

        View root = viewHolder.getView(R.id.cl_container);
        // New shape drawables are built on every bind, and the click listener is replaced each
        // time, so a recycled row holds only one listener.
        root.setBackground(new ShapeBuilder().setRadius(8f).setSolidColor(R.color.c_ffffff_70).build());

        View describeTv = viewHolder.getView(R.id.tv_task_des);
        describeTv.setBackground(new ShapeBuilder().setRadius(14f).setSolidColor(R.color.c_ffffff_90).build());
        describeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTLaunch.getInstance().openShopkeeperEarnings("0",false);
            }
        });
    }
}
