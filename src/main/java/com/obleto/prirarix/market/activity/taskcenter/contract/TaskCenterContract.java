/*
 * Defines the callbacks through which a task center presenter drives its screens: the current task
 * list and tab, history tasks by month, two logistics views and the award pop-up, plus an abstract
 * presenter base. List data crosses the contract as JSON strings with an isLoadMore flag
 * alongside, and the logistics views also receive copy, call and track actions as plain strings.
 * Implementations parse and render; the contract itself holds no state.
 */
package com.obleto.prirarix.market.activity.taskcenter.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;
import com.obleto.prirarix.market.entitys.PrizeLogisticBo;
import com.obleto.prirarix.market.entitys.TaskLogisticsInfoBo;
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo;

import javax.annotation.Nullable;

public interface TaskCenterContract
{
    /**
     * The task count reaches this view twice: on its own through showTaskCount and again with each
     * JSON page in showTaskList. showAwardPop is declared to accept null, so implementations must
     * handle a missing pop-up.
     */
    interface TaskCenterListView extends BaseYJView
    {
        /**
         * 展示当前任务tab的tab激活状态
         * @param subjectId
         */
        void showTaskTab(int subjectId);

        /**
         * 展示参与任务人数
         *
         * @param count
         */
        void showTaskCount(int count);

        /**
         * 展示数据
         * @param isLoadMore
         * @param taskRankListJson
         * @param taskCount
         */
        void showTaskList(boolean isLoadMore, String taskRankListJson, int taskCount);

        /**
         * 展示每日详情数据
         * @param dayRewardDetail
         */
        void showDayRewardDetail(MultiTaskDayRewardDetailBo dayRewardDetail);

        /**
         * 中奖信息接口
         *
         * @param pop
         */
        void showAwardPop(@Nullable TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop pop);
    }


    /**
     * History screens receive the month list as a JSON string and the chosen page as an int
     * position. Both loading calls carry isLoadMore.
     */
    interface HistoryTaskView extends BaseYJView
    {
        /**
         * 展示参与任务人数
         *
         * @param count
         */
        void showHistoryCount(int count);

        /**
         * 展示参与任务时间
         *
         * @param isLoadMore
         * @param datesJson
         */
        void showHistoryTasks(boolean isLoadMore, String datesJson);

        /**
         * 展示参与任务
         *
         * @param isLoadMore
         * @param pos
         */
        void showHistoryPage(boolean isLoadMore, int pos);
    }


    /**
     * Works with TaskLogisticsInfoBo and offers a single copy action for the express number.
     */
    interface LogisticsInfoClick extends BaseYJView
    {

        /**
         * 展示物流信息
         * @param bo
         */
        void showLogisticsInfo(TaskLogisticsInfoBo bo);

        /**
         * 复制物流面单
         *
         * @param expressNo
         */
        void onCopyLogisticsNo(String expressNo);
    }

    /**
     * Works with PrizeLogisticBo instead, and splits copying into the express number and the order
     * number.
     */
    interface TaskLogisticsInfoClick extends BaseYJView
    {
        /**
         * Both this and showPrizeLogisticDetail take the same PrizeLogisticBo type.
         */
        void showPrizeLogistic(PrizeLogisticBo bo);

        void showPrizeLogisticDetail(PrizeLogisticBo bo);

        void onCopyExpressNo(String expressNo);

        void onCopyOrderNo(String orderNo);

        /**
         * Receives the courier phone as a raw string; dialing is left to the implementation.
         */
        void onCallCourier(String phone);

        /**
         * Tracking is keyed by the express number, the same value that onCopyExpressNo receives.
         */
        void onTrackLogistics(String expressNo);


    }

    interface Intent
    {

    }

    interface Action
    {

    }



    abstract class TaskCenterPresenter extends BasePresenter
    {
        /**
         * Forwards context and id unchanged to BasePresenter.
         */
        public TaskCenterPresenter(Context context, int id)
        {
            super(context, id);
        }
    }


}
