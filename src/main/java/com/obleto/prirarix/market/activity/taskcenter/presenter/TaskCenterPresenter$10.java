/*
 * Handles one page of history tasks grouped by month. Each month group becomes a header row
 * (taskType -1) followed by that month's tasks, and the page is then merged into the presenter's
 * taskList. A refresh page is sorted and put in front of any rows kept from the cursor. A
 * load-more page is appended, and it reuses the last existing header when the month continues.
 * loadHistory fills the four fields before subscribing; the callbacks then clear the presenter's
 * loading flag, replace taskList with the merged rows and tell the view how many rows were added.
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.market.entitys.HistoryTaskListBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

    /**
     * 历史任务列表的订阅者，按月份插入标题
     */
    class TaskCenterPresenter$10 extends BaseYJSubscriber<HistoryTaskListBo> {

        /**
         * View resolved by loadHistory when the request starts; every result and error of this
         * page goes to it.
         */
        public TaskCenterContract.HistoryTaskView view;
        public TaskCenterPresenter presenter;

        /**
         * True for first load, pull refresh and month selection; it picks the sort-and-prepend
         * branch and is passed back in every view callback.
         */
        public boolean refresh;
        /**
         * Month the request started from. Null or empty means a load from the latest month: no
         * existing rows are kept, and hasMore ends up false.
         */
        public String cursor;
        @Override
        public void doNext(HistoryTaskListBo data) {
            // Cleared first on a delivered response, whatever its content, so the next
            // loadTaskList call is not dropped by the isLoading guard.
            TaskCenterPresenter.setLoading(presenter, false);
            List<HistoryTaskListBo.DataBean> taskDateList = data.data;

            // A failing response or a missing list leaves taskList untouched and hands the server
            // message to the view.
            if (!data.noException() || taskDateList == null) {
                view.showHistoryTasks(refresh, data.getErrorMessage());
                return;
            }
            // A separate list is built so that clearing the presenter's list at the end does not
            // lose the rows copied into it.
            List<TaskCenterBo> historyTasks = new ArrayList<>();
            //需要保留已经加载的数据
            if (!TextUtils.isEmpty(cursor)) {
                historyTasks.addAll(TaskCenterPresenter.getTaskList(presenter));
            }
            boolean hasMore;
            // Header rows added by this page, less one if an existing header is replaced; it is
            // added to taskCount for the view.
            int monthHeader = 0;
            int taskCount = 0;
            if (refresh) {
                //按日期排序
                Collections.sort(taskDateList);
                String earliestDate = null;
                if (!taskDateList.isEmpty()) {
                    // Month of the last entry after sorting; the order comes from the data bean's
                    // own compareTo.
                    earliestDate = taskDateList.get(taskDateList.size() - 1).monthDate;
                }
                //头部的日期必须被处理掉
                if (!historyTasks.isEmpty()) {
                    TaskCenterBo bo = historyTasks.get(0);
                    // Removing the old header avoids a duplicate, since the prepended page brings
                    // its own header for that month; monthHeader drops by one to keep the
                    // added-row count right.
                    if (bo.taskType == -1 && bo.taskName.equals(earliestDate)) {
                        historyTasks.remove(0);
                        monthHeader--;
                    }
                }
                List<TaskCenterBo> taskForInsert = new ArrayList<>();
                for (int i = 0; i < taskDateList.size(); i++) {
                    HistoryTaskListBo.DataBean historyTaskDateBo = taskDateList.get(i);
                    List<TaskCenterBo> tasksByDate = historyTaskDateBo.detailList;
                    // Months with a null or empty task list add neither a header nor a count, so
                    // every header is followed by at least one task.
                    if (CollectionUtils.isEmpty(tasksByDate)) {
                        continue;
                    }
                    taskCount += tasksByDate.size();
                    for (TaskCenterBo bo : tasksByDate) {
                        // Each task is stamped with its month so loadTaskList can later read the
                        // cursor from the last row.
                        bo.monthDate = historyTaskDateBo.monthDate;
                    }
                    if (!TextUtils.isEmpty(historyTaskDateBo.monthDate)) {
                        TaskCenterBo historyTitle = new TaskCenterBo();
                        historyTitle.taskType = -1;
                        historyTitle.taskName = historyTaskDateBo.monthDate;
                        // The header is inserted into the response's own detailList, so that list
                        // is changed in place.
                        tasksByDate.add(0, historyTitle);
                        monthHeader++;
                    }
                    taskForInsert.addAll(tasksByDate);
                }
                //新的页数据插入到列表前面
                historyTasks.addAll(0, taskForInsert);
                //不足10个任务时为最后一页
                TaskCenterPresenter.setHasMore(presenter, taskCount >= 10);
            } else {
                // Finds the header of the month shown at the bottom, so tasks continuing that
                // month are appended without a second header.
                TaskCenterBo lastHeader = CollectionsKt.lastOrNull(historyTasks, new Function1<TaskCenterBo, Boolean>() {
                    @Override
                    public Boolean invoke(TaskCenterBo item) {
                        return item.taskType == -1;
                    }
                });

                String lastDate = lastHeader != null ? lastHeader.taskName : null;
                for (int i = 0; i < taskDateList.size(); i++) {
                    HistoryTaskListBo.DataBean historyTaskDateBo = taskDateList.get(i);
                    List<TaskCenterBo> tasksByDate = historyTaskDateBo.detailList;
                    if (CollectionUtils.isEmpty(tasksByDate)) {
                        continue;
                    }
                    taskCount += tasksByDate.size();
                    for (TaskCenterBo bo : tasksByDate) {
                        bo.monthDate = historyTaskDateBo.monthDate;
                    }
                    // Example: if the list ends under month A and the page holds months A and B,
                    // only B gets a header, so monthHeader is 1.
                    if (!TextUtils.isEmpty(historyTaskDateBo.monthDate) && !historyTaskDateBo.monthDate.equals(lastDate)) {
                        TaskCenterBo historyTitle = new TaskCenterBo();
                        historyTitle.taskType = -1;
                        historyTitle.taskName = historyTaskDateBo.monthDate;
                        tasksByDate.add(0, historyTitle);
                        monthHeader++;
                    }
                    historyTasks.addAll(tasksByDate);

                }
                hasMore = taskCount >= 10;
                // 1 tells the view more pages may follow, 2 that this was the last one;
                // presenter.hasMore is not updated in this branch.
                view.showHistoryCount(hasMore ? 1 : 2);

            }
            // The same list object is cleared and refilled, so anyone holding the reference from
            // getTasks sees the new rows.
            TaskCenterPresenter.getTaskList(presenter).clear();
            TaskCenterPresenter.getTaskList(presenter).addAll(historyTasks);
            // Example: with a cursor, 11 tasks and 2 new headers report 13 added rows; without a
            // cursor the count is 0.
            if (TextUtils.isEmpty(cursor)) {
                TaskCenterPresenter.setHasMore(presenter, false);
                view.showHistoryPage(refresh, 0);
            } else {
                view.showHistoryPage(refresh, taskCount + monthHeader);
            }

        }

        @Override
        public void doNextError(int errorCode, String errorMessage) {
            // A transport error also clears the flag and reports with a null message, leaving
            // taskList as it was.
            TaskCenterPresenter.setLoading(presenter, false);
            view.showHistoryTasks(refresh, null);
        }
    }
