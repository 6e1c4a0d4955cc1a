/*
 * Binds collapsed task rows, those with a positive taskType and isExpand false. It hides the award
 * name and reward tip, shows the unfinished icon and sets the task name. The expand button flips
 * isExpand, asks the adapter to redraw that row and reports the click. After the flip the item no
 * longer matches this delegate, so the redraw uses whichever registered delegate accepts expanded
 * rows.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

public class UnfinishedTaskCollapseDelegate implements ItemViewDelegate<TaskCenterBo> {

    private UnfinishedTaskAdapter adapter;

    UnfinishedTaskCollapseDelegate(UnfinishedTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_task_collapse;
    }

    @Override
    public boolean isForViewType(TaskCenterBo taskCenterBo, int position) {
        return taskCenterBo.taskType > 0 && !taskCenterBo.isExpand;
    }

    @Override
    public void convert(ViewHolder holder, final TaskCenterBo task, final int position) {
        // Visibility is set on every bind because the views may be recycled from rows in another
        // state.
        holder.setVisible(R.id.tv_task_award_name, false);
        holder.setVisible(R.id.tv_task_rewards_tip, false);
        holder.setVisible(R.id.iv_unfinished, true);
        TextView tvTaskName = holder.getView(R.id.tv_task_name);
        tvTaskName.setText(task.taskName);
        // The listener closes over the task and the position from this bind, so the redraw targets
        // the position the row had when bound.
        holder.setOnClickListener(R.id.iv_expand_down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                task.isExpand = !task.isExpand;
                adapter.notifyItemChanged(position);
                adapter.reportTaskClick(task,"");
            }
        });
    }
}
