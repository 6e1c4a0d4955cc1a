/*
 * Renders tip rows with taskType -2. It reuses the fill-address layout with its action view
 * hidden, so the row only displays a message. The message is a string resource formatted with
 * presenter.pendingCount. The count is read at bind time, so a changed count shows only after the
 * row is rebound.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

public class UnGetRewardTipDelegate implements ItemViewDelegate<TaskCenterBo> {

    private TaskCenterPresenter presenter;

    UnGetRewardTipDelegate(TaskCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_fill_address;
    }

    @Override
    public boolean isForViewType(TaskCenterBo taskCenterBo, int position) {
        return taskCenterBo.taskType == -2;
    }

    @Override
    public void convert(ViewHolder holder, TaskCenterBo taskCenterBo, int position) {
       holder.getView(R.id.cl_edit_address).setBackground(new ShapeBuilder().solid(R.color.bg_FFFAE6).radius(8f).build());
        // Hiding the action view keeps the reused layout from offering the navigation that the
        // date header's banner provides.
        holder.getView(R.id.tv_go_fill).setVisibility(View.GONE);
        TextView tv = holder.getView(R.id.tv_tip_task_complete);
        tv.setText(tv.getContext().getString(R.string.yj_market_fill_address_get,presenter.pendingCount));
    }
}
