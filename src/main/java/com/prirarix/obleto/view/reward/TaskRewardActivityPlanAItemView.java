/*
 * Builds one row of the task-reward ladder from a ProgressLadderListBean. The constructor inflates
 * the row layout into this view, loads a bold font from assets and binds the bean once. Binding
 * fills the title, progress and award text, then picks a state from isComplete: a finished row
 * shows the finish icon and a hint with the issue date, and any other row shows the go button. A
 * separate lock overlay follows isUnlock. A tap on an unlocked, unfinished row reports the click,
 * opens a special topic and passes the bean to the listener set through
 * setOnOrderItemClickListener.
 */
package com.prirarix.obleto.view.reward;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.TaskRewardDialogReportUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * 任务有礼子view
 */
public class TaskRewardActivityPlanAItemView extends ConstraintLayout {

    private View itemView;
    /**
     * Row index given by the caller; on a tap it is sent as a string both to the click report and
     * as the special-topic id.
     */
    private int position;
    private Typeface typeface;
    private OnOrderItemClickListener listener;

    public TaskRewardActivityPlanAItemView(Context context, TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean moreBo, int position) {
        super(context);
        // Inflating with this as root attaches the layout to this view, so itemView is this view
        // and bindItem searches the inflated children.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_reward_task_activity, this);
        this.position = position;
        // The font must load before bindItem runs, because binding reads it; if the asset can't be
        // read, typeface stays null and the award keeps the layout's font.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINProBold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindItem(itemView, moreBo);
    }

    private void bindItem(View view, TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean item) {
        // A null bean leaves the inflated layout with its default texts and visibilities.
        if (item == null || view == null) {
            return;
        }
        final TextView titleView = (TextView) view.findViewById(R.id.tv_task_reward_activity_title);
        final TextView processView = (TextView) view.findViewById(R.id.tv_task_reward_activity_process);
        final TextView countView = (TextView) view.findViewById(R.id.tv_task_reward_activity_count);
        final TextView goView = (TextView) view.findViewById(R.id.tv_task_reward_activity_go);
        final TextView hintView = (TextView) view.findViewById(R.id.tv_task_reward_activity_hint);
        final ImageView finishIcon = (ImageView) view.findViewById(R.id.iv_task_reward_finish);
        final ConstraintLayout lockLayout = (ConstraintLayout) view.findViewById(R.id.cl_task_reward_activity_lock);

        // Empty values are skipped, so the layout's own text stays in place.
        if (StringUtils.isNotEmpty((Object) item.getProgressDesc())) {
            titleView.setText(item.getProgressDesc());
        }

        if (StringUtils.isNotEmpty((Object) item.getProgressDetail())) {
            processView.setText(item.getProgressDetail());
        }

        if (StringUtils.isNotEmpty((Object) item.getAward())) {
            countView.setText(item.getAward());
        }

        if (typeface != null) {
            countView.setTypeface(typeface);
        }

        final boolean finished = item.isComplete();
        if (finished) {
            finishIcon.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            goView.setVisibility(View.GONE);
            // The issue date is passed as the argument of the reward_task_to_balance string
            // resource.
            hintView.setText(Cxt.getStr(R.string.reward_task_to_balance, item.getIssueDate()));
        } else {
            finishIcon.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            goView.setVisibility(View.VISIBLE);
            final boolean unlocked = item.isUnlock();
            // Only unlocked rows get a click listener; a locked, unfinished row shows the go
            // button, but tapping it does nothing.
            if (unlocked) {
                goView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskRewardDialogReportUtil.reportItemClick(position + "");
                        ACTLaunch.getInstance().openSpecialTopicById(position + "");
                        // listener is read at tap time, so a listener set after construction is
                        // still used.
                        if (listener != null) {
                            listener.onItemClick(v, item);
                        }
                    }
                });
            }
        }

        // The lock overlay is set for finished rows too, apart from the branch above.
        final boolean unlocked = item.isUnlock();
        if (unlocked) {
            lockLayout.setVisibility(View.GONE);
        } else {
            lockLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped go view and the bean bound to this row.
     */
    public interface OnOrderItemClickListener {
        void onItemClick(View view, TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean item);
    }
}
