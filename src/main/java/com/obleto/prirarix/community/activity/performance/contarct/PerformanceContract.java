/*
 * Groups the presenter base class and the view callback interfaces for the performance screens.
 * Each screen's view implements the callbacks for the request it makes, and its presenter extends
 * AbstractPerformancePresenter. Every view interface extends BaseYJView and pairs a loaded
 * callback, which carries a response entity, with an empty or a started callback.
 */
package com.obleto.prirarix.community.activity.performance.contarct;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.community.entitys.CompeteEntranceBo;
import com.obleto.prirarix.community.entitys.GetDealersBo;
import com.obleto.prirarix.community.entitys.InviteCodeListBo;
import com.obleto.prirarix.community.entitys.PerformanceBaseInfoBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoResponse;
import com.obleto.prirarix.community.entitys.PerformanceStatisticalBo;
import com.obleto.prirarix.community.entitys.TeamIncomeResponse;

/**
 * 我的业绩接口类
 *
 */
public interface PerformanceContract {

    /**
     * 请求的行为
     */
    interface PerformanceAction {
    }

    /**
     * 业绩 presenter 抽象类
     */
    abstract class AbstractPerformancePresenter extends BasePresenter {

        /**
         * Passes both arguments unchanged to BasePresenter and adds no state of its own.
         */
        public AbstractPerformancePresenter(Context context, int method) {
            super(context, method);
        }


    }

    interface GetUserTotalIncome extends BaseYJView {

        /**
         * Delivers the team-income response; onEmpty is the other outcome this view declares.
         */
        void onTotalIncomeLoaded(TeamIncomeResponse income);

        void onEmpty();
    }

    /**
     * 获取业绩基本信息
     */
    interface GetPerformanceInfo extends BaseYJView {

        /**
         * Of these view interfaces, only this one declares finish and error callbacks. It has two
         * loaded callbacks with separate entities, and onError receives the raw BaseYJBo.
         */
        void onLoadStarted();

        void onLoadFinished();

        void onBaseInfoLoaded(PerformanceBaseInfoBo performanceBaseInfo);
        void onCompeteEntranceLoaded(CompeteEntranceBo competeEntranceBo);

        void onEmpty();
        void onError(BaseYJBo entity);
    }

    /**
     * 邀请列表
     */
    interface GetInviteList extends BaseYJView {

        void onInviteListLoaded(InviteCodeListBo inviteCodeList);

        void onInviteListEmpty();
    }

    /**
     * 代理信息(含代理信息列表)
     */
    interface QueryRecList extends BaseYJView {

        void onDealersLoaded(GetDealersBo getDealersBo);

        void onDealersEmpty();
    }

    /**
     * 获取活跃数业绩
     */
    interface GetPerformanceActive extends BaseYJView {

        void onActiveLoaded(PerformanceInfoResponse performanceInfo);

        void onActiveEmpty();
    }

    /**
     * 获取业绩统计
     */
    interface GetPerformanceStatistics extends BaseYJView {

        /**
         * This view declares no empty or error callback, only a start callback and the loaded
         * statistics.
         */
        void onStatisticsStarted();

        void onStatisticsLoaded(PerformanceStatisticalBo statisticsBo);
    }
}
