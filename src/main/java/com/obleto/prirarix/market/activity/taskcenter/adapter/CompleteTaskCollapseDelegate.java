/*
 * Draws a completed task in collapsed form: the task name, the reward amount and a status tip
 * whose text, color, arrow and click action depend on the receive and delivery state. Tapping the
 * expand arrow flips the task's isExpand flag and redraws the row, so the adapter hands it to the
 * expanded delegate from then on.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.task.TaskCenterHelper;

public class CompleteTaskCollapseDelegate implements ItemViewDelegate<TaskCenterBo> {
    private CompleteTaskAdapter adapter;

    CompleteTaskCollapseDelegate(CompleteTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_task_collapse;
    }

    @Override
    public boolean isForViewType(TaskCenterBo item, int position) {
        // Accepts only real tasks (taskType above 0) that are collapsed, so toggling isExpand
        // moves a row between this delegate and the expand delegate.
        return item.taskType > 0 && !item.isExpand; // 折叠任务条目
    }

    @Override
    public void convert(ViewHolder holder, final TaskCenterBo bo, int position) {
        TextView awardNameView = (TextView) holder.getView(R.id.tv_task_award_name);  // 奖励名
        TextView nameView = (TextView) holder.getView(R.id.tv_task_name); // 任务名
        TextView rewardTipView = (TextView) holder.getView(R.id.tv_task_rewards_tip); // 领取提示

        nameView.setText(bo.taskName);

        // Types 3 and 4 show the reward name at 14 sp. Other types show "+amount unit" at 18 sp
        // with trailing zeros trimmed, so, for example, "5.00" with unit U shows as "+5 U".
        if (bo.rewardType == 3 || bo.rewardType == 4) {
            awardNameView.setText(
                    String.format("", bo.rewardName, bo.rewardGetContent == null ? "" : bo.rewardGetContent)
            );
            awardNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            awardNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            awardNameView.setText(Html.fromHtml(String.format(
                    "<font><small>+</small></font>%s<font color=#333333>  <small><small>%s</small></small></font>",
                    CommonTools.trimTrailingZeros(bo.rewardGetContent), TaskCenterHelper.getRewardUnit(bo.rewardType))));
        }

        // Holders are recycled, so the old listener is cleared first. Without this, a row with no
        // action could still trigger the previous task's click.
        rewardTipView.setOnClickListener(null);
        if (bo.getStatus == 0) { // 未领取
            // Only an unreceived type 4 reward without rewardFailure gets the red address prompt
            // with an arrow and a click into the address screen.
            if (bo.rewardFailure == 0 && bo.rewardType == 4) {  // 提醒填地址
                rewardTipView.setText(Html.fromHtml(String.format("%s前填写收货地址", bo.sendRewardMessage)));
                rewardTipView.setTextColor(Cxt.getColor(R.color.text_F10D3B));
                rewardTipView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.icon_arrow_right_f10d3b, 0);

                rewardTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.launchTask(bo);
                        adapter.reportTrack(bo, "");
                    }
                });
            } else {
                rewardTipView.setTextColor(Cxt.getColor(R.color.text_808080));
                // Clearing the drawables removes an arrow left behind when this holder showed a
                // different task.
                rewardTipView.setCompoundDrawables(null, null, null, null);
                if (bo.rewardFailure == 1) {    // 未达标
                    rewardTipView.setText("");
                } else {    // 达标
                    rewardTipView.setText("");
                }
            }
        } else {    // 已领取
            // After receiving, putStatus 0 gives a plain grey tip with no click. Any other
            // putStatus shows shipped or issued text with an arrow. Its click goes to onTaskClick,
            // which, because getStatus is not 0, routes by reward type.
            if (bo.putStatus == 0) {
                rewardTipView.setTextColor(Cxt.getColor(R.color.text_808080));
                rewardTipView.setText(Html.fromHtml(
                        bo.rewardType == 4 ? String.format("", bo.sendRewardMessage) :
                                String.format("", bo.sendRewardMessage)));
                rewardTipView.setCompoundDrawables(null, null, null, null);
            } else {
                if (bo.rewardType == 4) {
                    rewardTipView.setText("已发货，查看物流");
                } else {
                    rewardTipView.setText("已发放，查看奖励");
                }
                rewardTipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right_808080, 0);
                rewardTipView.setTextColor(Cxt.getColor(R.color.text_808080));

                rewardTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onTaskClick(bo);
                        if (bo.rewardType == 4) {
                            adapter.reportTrack(bo, "");
                        } else {
                            adapter.reportTrack(bo, "");
                        }
                    }
                });
            }
        }

        holder.setOnClickListener(R.id.iv_expand_down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time because the bind-time position can be
                // out of date once rows move.
                bo.isExpand = !bo.isExpand;
                adapter.notifyItemChanged(holder.getAdapterPosition());
                adapter.reportTrack(bo, "");
            }
        });
    }
}
