/*
 * Defines the contract between the reward screens and their presenter. RewardListView receives
 * page results, RewardDetailView receives detail results tied to an adapter row, and
 * AbstractRewardListPresenter is the base that RewardListPresenter extends.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;

public interface RewardListContract {

    interface RewardListView extends BaseYJView {
        void onRewardListLoaded(RewardItemBo responseObj);

        void onRewardListFailed();
    }


    interface RewardDetailView extends  BaseYJView {
        /**
         * Every detail callback carries the EarningExpandAdapter.ViewHolder that started the
         * request, so the result is bound back to that row.
         */
        void loadRewardDetailSuccess2(RewardDetailBo rewardDetailBo, int rewardId, EarningExpandAdapter.ViewHolder viewHolder, int position);
        void loadRewardDetailFailed(EarningExpandAdapter.ViewHolder viewHolder);
        void bindCalendarReward(MultiTaskDayRewardDetailBo calendarRewardBo, EarningExpandAdapter.ViewHolder viewHolder);
    }

    abstract class AbstractRewardListPresenter extends BasePresenter{

        /**
         * Passes the context and presenter id straight to BasePresenter, which files models and
         * views under that id.
         */
        public AbstractRewardListPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }

    /**
     * This interface has no members.
     */
    interface RewardListAction { }


}
