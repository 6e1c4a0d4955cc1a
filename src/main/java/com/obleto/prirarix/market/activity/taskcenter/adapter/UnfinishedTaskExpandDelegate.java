/*
 * Binds the expanded layout of an unfinished-task row. It claims items whose taskType is positive
 * and whose isExpand is set, and fills the name, reward tip, progress, remaining amount and refund
 * tip from one TaskCenterBo. The description link opens a TaskNoticeDialog with the item's notice.
 * The collapse icon flips isExpand on the same item object and has the owning adapter refresh that
 * position. Both clicks also go to the adapter's reportTaskClick.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.TaskNoticeDialog;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.task.TaskCenterHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 展开的未完成任务
 */
public class UnfinishedTaskExpandDelegate implements ItemViewDelegate<TaskCenterBo> {

    /**
     * Owning adapter, used for the dialog context, click reporting and the row refresh after a
     * toggle.
     */
    private UnfinishedTaskAdapter adapter;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());

    UnfinishedTaskExpandDelegate(UnfinishedTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_unfinished_task_expand;
    }

    @Override
    public boolean isForViewType(TaskCenterBo item, int position) {
        // Collapsed items, and items with taskType zero or below, are never bound here, so once
        // isExpand is cleared this delegate stops claiming the row.
        return item.taskType > 0 && item.isExpand;
    }

    @Override
    public void convert(ViewHolder holder, final TaskCenterBo bo, final int position) {
        TextView taskNameTv = (TextView) holder.getView(R.id.tv_task_name);
        TextView taskDesTv = (TextView) holder.getView(R.id.tv_task_des);
        TextView taskRewardsTipTv = (TextView) holder.getView(R.id.tv_task_rewards_tip);
        TextView saleCountTv = (TextView) holder.getView(R.id.tv_sale_count);
        TextView saleUnitTv = (TextView) holder.getView(R.id.tv_sale_unit);
        TextView reasonTv = (TextView) holder.getView(R.id.tv_reason);
        TextView refundTipTv = (TextView) holder.getView(R.id.tv_refund_tip);

        //设置下划线
        taskDesTv.getPaint().setFlags(taskDesTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        taskNameTv.setText(bo.taskName);
        taskRewardsTipTv.setText(String.format("", dateFormat.format(bo.startTime), dateFormat.format(bo.endTime), bo.taskTarget, bo.taskTargetUnit,
                TaskCenterHelper.appendRewardUnit(bo.rewardType, bo.rewardName, bo.rewardMoney)));
        saleCountTv.setText(CommonTools.formatDecimal(bo.progressValue));
        saleUnitTv.setText(bo.taskTargetUnit);
        // Remaining amount is taskTarget minus progressValue, e.g. target 10 and progress 3 give
        // 7, formatted through CommonTools.formatDecimal and followed by the unit and reward text.
        reasonTv.setText(String.format("", CommonTools.formatDecimal(bo.taskTarget - bo.progressValue), bo.taskTargetUnit, TaskCenterHelper.appendRewardUnit(bo.rewardType, bo.rewardName, bo.rewardMoney)));

        // Both branches set visibility because a recycled holder may still show the tip from an
        // earlier row.
        if (bo.refundTag == 1) {
            refundTipTv.setVisibility(View.VISIBLE);
            refundTipTv.setText("");
        } else {
            refundTipTv.setVisibility(View.GONE);
        }

        taskDesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskNoticeDialog(adapter.getAdapterContext(), bo.taskNotice).show();

                adapter.reportTaskClick(bo, "");
            }
        });

        holder.setOnClickListener(R.id.iv_collapse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bo.isExpand = !bo.isExpand;
                // Uses the position captured at bind time, and the rebind runs isForViewType again
                // with the flipped flag.
                adapter.notifyItemChanged(position);

                adapter.reportTaskClick(bo, "");
            }
        });
    }
}
