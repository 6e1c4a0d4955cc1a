/*
 * Drives the task-center list over the presenter's task list, registering one delegate per row
 * kind. The delegates call back into it for the Context, the first-row header and the presenter,
 * whose list is the adapter's data, so list positions match adapter positions. Two delegates are
 * kept as fields so that day-reward details and the empty or error state can be pushed into them
 * after construction.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

public class TaskCenterAdapter extends MultiItemTypeAdapter<TaskCenterBo> {
    public TaskCenterPresenter presenter;
    public MultiTaskAwardDelegate awardDelegate;
    public EmptyErrorDelegate emptyErrorDelegate;

    public TaskCenterAdapter(Context context, TaskCenterPresenter presenter) {
        // The adapter is built on presenter.getTasks(), the same list StageAwardDelegate searches
        // for click positions.
        super(context, presenter.getTasks());
        this.presenter = presenter;

        awardDelegate = new MultiTaskAwardDelegate(this);
        emptyErrorDelegate = new EmptyErrorDelegate(this);
        addItemViewDelegate(new StageAwardDelegate(this));
        addItemViewDelegate(new SaleAwardDelegate(this));
        addItemViewDelegate(awardDelegate);
        addItemViewDelegate(new SaleAwardEmptyDelegate(this));
        addItemViewDelegate(emptyErrorDelegate);
        addItemViewDelegate(new OtherAwardDelegate(this));
    }

    public void updateDayReward(MultiTaskDayRewardDetailBo dayRewardDetail) {
        if (awardDelegate != null) {
            awardDelegate.setDayRewardDetail(dayRewardDetail);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void bindHeader(ViewHolder viewHolder, final TaskCenterBo task) {
        TextView tvTotalAward = viewHolder.getView(R.id.tv_total_award);
        TextView tvTotalTask = viewHolder.getView(R.id.tv_total_task);
        // Passes the task's rewardId as text and the detail flag only when showDetail is 1; a null
        // task gives an empty id and false.
        viewHolder.setOnClickListener(R.id.v_click_hotspot, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String taskId = "";
                if (task != null) {
                    taskId = task.rewardId + "";
                }
                ACTLaunch.getInstance().openShopkeeperEarnings(taskId, task != null && task.showDetail == 1);
                YJReportTrack.trackOperation("btn_历史任务");
            }
        });
        // A null or empty rewardAmount shows 0.
        tvTotalAward.setText(StringUtils.isNullOrEmpty(presenter.rewardAmount) ? "0" : presenter.rewardAmount);
        tvTotalTask.setText(String.valueOf(presenter.participationTaskNum));

    }

    public void setEmptyErrorState(int errorState) {
        if (emptyErrorDelegate != null) {
            emptyErrorDelegate.setErrorCode(errorState);
        }
    }

    public TaskCenterPresenter getPresenter() {
        return presenter;
    }
}
