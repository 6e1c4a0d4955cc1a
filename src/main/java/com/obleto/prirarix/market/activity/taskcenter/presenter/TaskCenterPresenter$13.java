/*
 * Marks a task as claimed after a reward or address request succeeds, updating the task object in
 * place and redrawing the history view; receiveReward and submitAddress both use it.
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

    class TaskCenterPresenter$13 extends BaseYJSubscriber<BaseYJBo> {
        public TaskCenterPresenter presenter;
        public TaskCenterBo task;
        @Override
        public void doNext(BaseYJBo data) {
            if (data.noException()) {
                task.getStatus = 1;
                // Only reward types 1 and 2 also get putStatus set; a failing response changes
                // nothing.
                if (task.rewardType == 1 || task.rewardType == 2) {
                    task.putStatus = 1;
                }
                // Because the task is the same object held in taskList, a redraw is enough to show
                // the new status.
                TaskCenterContract.HistoryTaskView view = (TaskCenterContract.HistoryTaskView) TaskCenterPresenter.getDetailView(presenter, TaskCenterPresenter.getDetailViewId(presenter), TaskCenterContract.HistoryTaskView.class);
                view.showHistoryPage(false, 0);

            }

        }

        @Override
        public void doNextError(int errorCode, String errorMessage) {

        }
    }
