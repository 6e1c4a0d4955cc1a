/*
 * Stores the months that have history tasks, replacing the presenter's historyDates only when the
 * response succeeds with data; errors leave the previous months in place.
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.entitys.HistoryTaskDateBo;

    class TaskCenterPresenter$11 extends BaseYJSubscriber<HistoryTaskDateBo> {

        public TaskCenterPresenter presenter;

        @Override
        public void doNext(HistoryTaskDateBo data) {
            if (data.noException() && data.data != null) {
                // Cleared and refilled in place, so the list reference held by the presenter stays
                // the same.
                TaskCenterPresenter.getHistoryDates(presenter).clear();
                TaskCenterPresenter.getHistoryDates(presenter).addAll(data.data);
            }
        }

        @Override
        public void doNextError(int errorCode, String errorMessage) {

        }
    }
