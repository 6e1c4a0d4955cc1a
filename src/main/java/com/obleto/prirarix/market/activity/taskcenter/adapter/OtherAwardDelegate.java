/*
 * Binds rows for every task type other than 0, 1, 5, 1000, 1001 and 1002. Each bind hides the
 * progress view, underlines the description and shows the task name; only the first row shows the
 * shared header, whose content TaskCenterAdapter.bindHeader fills.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

public class OtherAwardDelegate implements ItemViewDelegate<TaskCenterBo> {
    public TaskCenterAdapter taskCenterAdapter;

    public OtherAwardDelegate(TaskCenterAdapter taskCenterAdapter) {
        this.taskCenterAdapter = taskCenterAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_stage_task;
    }

    @Override
    public boolean isForViewType(TaskCenterBo item, int position) {
        return item.taskType != 0 && item.taskType != 1 && item.taskType != 5 && item.taskType != 1000 && item.taskType != 1001 && item.taskType != 1002;
    }

    @Override
    public void convert(ViewHolder viewHolder, TaskCenterBo bean, int position) {
        TextView tvTaskDesTv = viewHolder.getView(R.id.tv_task_des);
        TextView taskTitle = viewHolder.getView(R.id.tv_task_name);
        View clOperate = viewHolder.getView(R.id.cl_task_operate);
        TextView tvTaskOperate = viewHolder.getView(R.id.tv_task_operate);
        TextView tvStartTime = viewHolder.getView(R.id.tv_start_time);
        TextView tvRemindMe = viewHolder.getView(R.id.tv_remind_me);
        TextView tvTaskRemind = viewHolder.getView(R.id.tv_task_remind);
        TextView tvTaskRewardsTip = viewHolder.getView(R.id.tv_task_rewards_tip);
        viewHolder.setVisible(R.id.task_progress, false);
        // The underline flag is OR-ed into the existing paint flags, so other flags stay set and
        // rebinding changes nothing.
        tvTaskDesTv.getPaint().setFlags(tvTaskDesTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        taskTitle.setText(bean.taskName);

        // The header is hidden on every other row, so a recycled first-row view does not keep
        // showing it.
        boolean isFirst = position == 0;
        viewHolder.setVisible(R.id.cl_task_center_head, isFirst);
        if (isFirst) {
            taskCenterAdapter.bindHeader(viewHolder, bean);
        }
    }
}
