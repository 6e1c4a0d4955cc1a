/*
 * Appends one page of tasks to the presenter's taskList, expanding every task, putting a divider
 * row above the first page and advancing pageIndex, then tells the history view whether more pages
 * follow.
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.market.entitys.TaskListBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

import java.util.List;

    /**
     * 分页加载任务列表的订阅者
     */
    class TaskCenterPresenter$12 extends BaseYJSubscriber<TaskListBo> {

        public TaskCenterPresenter presenter;

        @Override
        public void doNext(TaskListBo data) {
            TaskCenterPresenter.setLoading(presenter, false);

            // The view is resolved inside each callback, using the presenter's id.
            TaskCenterContract.HistoryTaskView view = ((TaskCenterContract.HistoryTaskView) TaskCenterPresenter.getHistoryView(presenter, TaskCenterPresenter.getHistoryViewId(presenter), TaskCenterContract.HistoryTaskView.class));

            List<TaskCenterBo> list = data.data;
            if (!data.noException() || list == null) {
                view.showHistoryTasks(false, data.getErrorMessage());
                return;
            }
            for (TaskCenterBo task : list) {
                task.isExpand = true;
            }
            //第一页的时候，在上面放一个条
            if (TaskCenterPresenter.getPageIndex(presenter) == 0 && !list.isEmpty()) {
                TaskCenterBo taskDivider = new TaskCenterBo();
                taskDivider.taskType = -2;
                TaskCenterPresenter.getTaskList(presenter).add(taskDivider);
            }
            // pageIndex moves on only after a successful response, so a failure leaves the index
            // unchanged.
            TaskCenterPresenter.incrementPageIndex(presenter);
            TaskCenterPresenter.getTaskList(presenter).addAll(list);

            // A page under 10 tasks is treated as the last: 2 means no more pages, 1 means more
            // may follow.
            if (list.size() < 10) {
                view.showHistoryCount(2);
            } else {
                view.showHistoryCount(1);
            }

            view.showHistoryPage(false, 0);
        }

        @Override
        public void doNextError(int errorCode, String errorMessage) {

            // The loading flag is cleared on transport errors too, and the view gets a null
            // message.
            TaskCenterPresenter.setLoading(presenter, false);
            TaskCenterContract.HistoryTaskView view = ((TaskCenterContract.HistoryTaskView) TaskCenterPresenter.getHistoryErrorView(presenter, TaskCenterPresenter.getHistoryErrorViewId(presenter), TaskCenterContract.HistoryTaskView.class));
            view.showHistoryTasks(false, null);
        }
    }
