/*
 * Renders the expanded card of a completed task, for rows with a positive taskType whose isExpand
 * flag is set. convert fills the name, progress, reward and receiver-address views. It then sets
 * visibility and texts from getStatus, putStatus, rewardFailure, rewardType, demotion and
 * existAddress. A fresh OnClickListener per bind holds the task and holder and sends clicks by
 * view id back to CompleteTaskAdapter: collapse, notice dialog, address edit, picture browse,
 * award dialog and task click, most of them followed by reportTrack. Flipping isExpand and
 * notifying the adapter makes this delegate stop matching that row.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.TaskNoticeDialog;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.task.TaskCenterHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CompleteTaskExpandDelegate implements ItemViewDelegate<TaskCenterBo> {

    private CompleteTaskAdapter adapter;
    /**
     * One formatter is shared by every bind of this delegate and formats both the start and the
     * end time; SimpleDateFormat keeps internal state, so it suits calls from a single thread such
     * as RecyclerView binding.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());

    CompleteTaskExpandDelegate(CompleteTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_complete_task_expand;
    }

    @Override
    public boolean isForViewType(TaskCenterBo taskCenterBo, int position) {
        // Date heads (-1) and tip rows (-2) use non-positive types, so only real tasks in their
        // expanded state reach this delegate.
        return taskCenterBo.taskType > 0 && taskCenterBo.isExpand;
    }

    @Override
    public void convert(ViewHolder holder, TaskCenterBo task, final int position) {
        final TextView tvTaskDes = holder.getView(R.id.tv_task_des);
        TextView tvSaleCount = holder.getView(R.id.tv_sale_count);
        TextView tvSaleUnit = holder.getView(R.id.tv_sale_unit);
        TextView tvAwardCount = holder.getView(R.id.tv_award_count);
        TextView tvAwardUnit = holder.getView(R.id.tv_award_unit);
        TextView tvObjectAwardCount = holder.getView(R.id.tv_object_award_count);
        View containerLayout = holder.getView(R.id.cl_container);
        TextView deliverTime = holder.getView(R.id.tv_deliver_time);
        TextView tvReceiverInfo = holder.getView(R.id.tv_receiver_info_name);
        TextView tvReceiverAddress = holder.getView(R.id.tv_receiver_info_address);
        View groupReceiverInfo = holder.getView(R.id.group_receiver_info);
        TextView tvShare = holder.getView(R.id.tv_share);
        View flLayoutShare = holder.getView(R.id.fl_share);
        View objectAward = holder.getView(R.id.cl_award_object);
        TextView seeAward = holder.getView(R.id.tv_see_award);
        TextView limitTime = holder.getView(R.id.tv_limit_time);
        // OR-ing the flag into the current paint flags adds the underline and keeps any flags
        // already set; the underlined description opens the task notice dialog when tapped.
        tvTaskDes.getPaint().setFlags(tvTaskDes.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView tvRefundTip = holder.getView(R.id.tv_refund_tip);
        // Backgrounds are rebuilt on every bind: a rounded fill for the container and outlined
        // pills for the share button and the object-award button.
        containerLayout.setBackground(new ShapeBuilder().solid(R.color.color_f8f8f8).radius(8f).build());
        tvShare.setBackground(new ShapeBuilder().stroke(R.color.bg_cccccc, 0.5f).radius(20f).build());
        objectAward.setBackground(new ShapeBuilder().stroke(R.color.bg_F10D3B, 0.5f).radius(20f).build());

        holder.setText(R.id.tv_task_name, task.taskName);

        // The tip combines the formatted start and end times, the target and its unit, and the
        // reward text that TaskCenterHelper.appendRewardUnit builds from rewardType, rewardName
        // and rewardMoney.
        String rewardTipStr = String.format("", dateFormat.format(task.startTime),
                dateFormat.format(task.endTime), task.taskTarget, task.taskTargetUnit,
                TaskCenterHelper.appendRewardUnit(task.rewardType, task.rewardName, task.rewardMoney));

        holder.setText(R.id.tv_task_rewards_tip, rewardTipStr);

        tvSaleCount.setText(CommonTools.formatDecimal(task.progressValue));
        tvSaleUnit.setText(task.taskTargetUnit);

        // For getStatus 0 with rewardFailure 1, the share area is hidden and deliverTime shows a
        // fixed message with overdueDays inserted. Without a failure the share area is shown, and
        // rewardType 4 also sets the address action text and the limit-time line from
        // sendRewardMessage.
        if (task.getStatus == 0) {
            if (task.rewardFailure == 1) {
                flLayoutShare.setVisibility(View.GONE);
                deliverTime.setVisibility(View.VISIBLE);
                deliverTime.setText(String.format("\u4efb\u52a1\u7ed3\u675f\u540e%s\u5929\u5185\u672a\u586b\u5199\u5730\u5740\uff0c\u5bfc\u81f4\u5956\u52b1\u5931\u6548", task.overdueDays));
            } else {
                if (task.rewardType == 4) {
                    flLayoutShare.setVisibility(View.VISIBLE);
                    tvShare.setText("");
                    seeAward.setText("\u586b\u5199\u6536\u8d27\u5730\u5740");
                    limitTime.setVisibility(View.VISIBLE);
                    limitTime.setText(Html.fromHtml(String.format("", task.sendRewardMessage)));
                } else {
                    flLayoutShare.setVisibility(View.VISIBLE);
                    tvShare.setText("");
                }
            }

        } else {
            // Any getStatus other than 0 always shows the share area and hides the limit-time
            // line; putStatus then decides the deliverTime line.
            flLayoutShare.setVisibility(View.VISIBLE);
            tvShare.setText("");
            limitTime.setVisibility(View.GONE);
            if (task.putStatus == 0) {

                // reward not issued yet
                if(task.rewardType == 4){
                    // For rewardType 4 the deliver line is hidden only when demotion is 1 and no
                    // address exists. Otherwise the format is chosen by existAddress and filled
                    // with sendRewardMessage; Html.fromHtml renders any markup in that message.
                    if (task.demotion == 1 && task.existAddress == 0) {
                        deliverTime.setVisibility(View.GONE);
                    } else {
                        deliverTime.setVisibility(View.VISIBLE);
                        deliverTime.setText(Html.fromHtml(String.format(task.existAddress == 1 ? "\uff08\u9884\u8ba1%s\u524d\u53d1\u8d27\uff09" : "", task.sendRewardMessage)));
                    }

                    seeAward.setText("");
                } else {
                    // For other reward types a demotion alone hides the deliver line.
                    if (task.demotion == 1) {
                        deliverTime.setVisibility(View.GONE);
                    } else {
                        deliverTime.setVisibility(View.VISIBLE);
                        deliverTime.setText(Html.fromHtml(String.format("", task.sendRewardMessage)));
                    }

                }
            } else {
                // Once putStatus is not 0, the deliver line is never shown.
                deliverTime.setVisibility(View.GONE);

                if(task.rewardType == 4) {
                    seeAward.setText("");
                }
                else{
                    seeAward.setText("");
                }
            }

        }


        // && binds tighter than ||, so each line is one case: a failed claim, status 1 not yet
        // issued, status 1 issued with rewardType 4, or any demotion. Example: getStatus 1,
        // putStatus 1, rewardType 2, demotion 0 matches no case, so the container is hidden.
        if(task.getStatus == 0 && task.rewardFailure == 1
                || task.getStatus == 1 && task.putStatus == 0
                || task.getStatus == 1 && task.putStatus == 1 && task.rewardType == 4
                || task.demotion == 1){
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
        }

        // whether the card content is shown
        boolean isVisibile = false;
        // fl_container shows for an unclaimed, non-failed rewardType 4 task, or whenever putStatus
        // is 1. Example: getStatus 0, rewardFailure 0, rewardType 1, putStatus 0 leaves it false
        // and hidden.
        if(task.rewardFailure == 0 && task.getStatus == 0 && task.rewardType == 4){
            isVisibile = true;
        }
        if(task.putStatus == 1){
            isVisibile = true;
        }

        holder.setVisible(R.id.fl_container,isVisibile);

        if(task.demotion == 1){
            tvRefundTip.setVisibility(View.VISIBLE);

            String demotionTip;
            // Only the case with no address, getStatus 1 and putStatus 0 builds its tip through
            // the longer expression that also depends on rewardType. Both results go through
            // String.format with sendRewardMessage and are rendered as HTML.
            if(task.existAddress == 0 && task.getStatus == 1 && task.putStatus == 0){
                demotionTip = "\u7531\u4e8e\u6709\u8ba2\u5355\u9000\u6b3e\uff0c\u5bfc\u81f4\u83b7\u5f97\u5956\u52b1\u53d8\u5c11"+"" + (task.rewardType == 4 ? "" : "");
            }else{
                demotionTip = "\u7531\u4e8e\u6709\u8ba2\u5355\u9000\u6b3e\uff0c\u5bfc\u81f4\u83b7\u5f97\u5956\u52b1\u53d8\u5c11";
            }

            tvRefundTip.setText(Html.fromHtml(String.format(demotionTip,task.sendRewardMessage)));
        }else{
            // Hiding the tip explicitly matters because a recycled row may still show it from an
            // earlier demoted task.
            tvRefundTip.setVisibility(View.GONE);
        }

        // A new listener per bind captures the task and holder now on this row, so a recycled row
        // never acts on the task it showed earlier.
        OnClickListener clickListener = new OnClickListener();
        clickListener.task = task;
        clickListener.holder = holder;

        // reward content
        if (task.rewardType == 3 || task.rewardType == 4) {
            // For rewardType 3 or 4 the count shows rewardName at size 24 when it is non-empty and
            // matches the pattern, otherwise at 20. An arrow icon and the click handler open the
            // reward picture, and rewardGetContent appears as a badge only when non-empty.
            tvAwardCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, (!TextUtils.isEmpty(task.rewardName) && Pattern.matches("", task.rewardName)) ? 24 : 20);
            tvAwardCount.setText(task.rewardName);
            tvAwardCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right_f10d3b, 0);
            tvAwardUnit.setText("");
            tvAwardCount.setOnClickListener(clickListener);
            if (TextUtils.isEmpty(task.rewardGetContent)) {
                tvObjectAwardCount.setVisibility(View.GONE);
            } else {
                tvObjectAwardCount.setVisibility(View.VISIBLE);
                tvObjectAwardCount.setText(task.rewardGetContent);
                tvObjectAwardCount.setBackground(new ShapeBuilder().solid(R.color.bg_FFCB7F).radius(8f).build());
            }
        } else {
            tvObjectAwardCount.setVisibility(View.GONE);
            tvAwardCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Other reward types show rewardGetContent passed through
            // CommonTools.trimTrailingZeros, with the unit from TaskCenterHelper.getRewardUnit.
            // The arrow and the click handler are cleared so a recycled row does not keep those
            // from types 3 and 4.
            tvAwardCount.setText(CommonTools.trimTrailingZeros(task.rewardGetContent));
            tvAwardCount.setCompoundDrawables(null, null, null, null);
            tvAwardUnit.setText(TaskCenterHelper.getRewardUnit(task.rewardType));
            tvAwardCount.setOnClickListener(null);
        }

        // With an address, the receiver line combines recUserName and recTel. The edit icon
        // appears only if revisabilityAddress is 1, and the container click either starts editing
        // or shows a toast. Without an address the group and the container click are cleared.
        if (task.existAddress == 1) {
            groupReceiverInfo.setVisibility(View.VISIBLE);
            tvReceiverInfo.setText(String.format("", task.recUserName, task.recTel));
            tvReceiverAddress.setText(task.shippingAddress);
            if(task.revisabilityAddress == 1){
                tvReceiverAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_edit_address, 0);
            } else{
                tvReceiverAddress.setCompoundDrawables(null, null, null, null);
            }
           containerLayout.setOnClickListener(clickListener);
        } else {
            groupReceiverInfo.setVisibility(View.GONE);
            containerLayout.setOnClickListener(null);
        }


        // Collapse, description, share and object award are wired on every bind; the award count
        // and container listeners were set or cleared above depending on the task.
        holder.setOnClickListener(R.id.iv_collapse, clickListener);
        tvTaskDes.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
        objectAward.setOnClickListener(clickListener);

    }

    /**
     * Inner, non-static class, so onClick reaches the enclosing adapter; task and holder are
     * assigned right after construction in convert and must be set before any click.
     */
    class OnClickListener implements View.OnClickListener {
        TaskCenterBo task;
        ViewHolder holder;

        private OnClickListener() {
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.iv_collapse) {
                // getAdapterPosition gives the row's current position even if items moved since
                // the bind. After the flip this delegate no longer matches, so the rebind uses
                // another delegate.
                task.isExpand = !task.isExpand;
                adapter.notifyItemChanged(holder.getAdapterPosition());
                adapter.reportTrack(task,"");

            } else if (i == R.id.tv_task_des) {
                new TaskNoticeDialog(adapter.getContext(), task.taskNotice).show();
                adapter.reportTrack(task,"");

            } else if(i == R.id.cl_container){
                // Only an address that can still be changed launches the task flow with tracking;
                // otherwise only a fixed toast is shown and nothing is tracked.
                if(task.revisabilityAddress == 1){   // address can still be changed
                    adapter.launchTask(task);
                    adapter.reportTrack(task,"");
                }
                else{
                    CommonTools.showGlobalToastMessage("\u5956\u52b1\u53d1\u653e\u4e2d\uff0c\u5730\u5740\u4e0d\u53ef\u4fee\u6539");
                }

            } else if (i == R.id.tv_award_count) {
                // The browser gets a one-item list holding imgUrl, start index 0 and the tapped
                // view; the cast requires the adapter's context to be an Activity.
                List<String> imgUrls = new ArrayList<>();
                imgUrls.add(task.imgUrl);
                LargePictureBrowseActivity.startBrowse((Activity) adapter.getContext(), imgUrls, 0, view);
                adapter.reportTrack(task,"");

            } else if (i == R.id.tv_share) {
                // The award dialog opens on every tap; onTaskClick runs as well only for unclaimed
                // tasks whose rewardType is not 4.
                adapter.showAwardDialog(task);
                if (task.getStatus == 0 && task .rewardType != 4) {
                    adapter.onTaskClick(task);
                    adapter.reportTrack(task,"");
                } else{
                    adapter.reportTrack(task,"");
                }

            } else if (i == R.id.cl_award_object) {
                // The object-award tap always calls onTaskClick before tracking; the branches
                // below only pick which reportTrack call runs.
                adapter.onTaskClick(task);

                if(task.getStatus == 0){
                    adapter.reportTrack(task,"");
                }else {

                    if(task.putStatus == 1 && task.rewardType == 4){
                        adapter.reportTrack(task,"");
                    } else{
                        adapter.reportTrack(task,"");
                    }
                }

            }
        }
    }
}
