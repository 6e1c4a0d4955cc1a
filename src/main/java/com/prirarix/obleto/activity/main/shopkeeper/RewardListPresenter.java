/*
 * Drives reward loading for the earnings list and its expandable rows. The constructor registers a
 * RewardListModel under presenterId. loadRewardList sends page results to the RewardListView under
 * presenterId, and the detail methods send row results to the RewardDetailView registered under
 * 10002.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.taskcenter.model.TaskCenterModel;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailResponse;

import io.reactivex.rxjava3.core.Observable;

public class RewardListPresenter extends RewardListContract.AbstractRewardListPresenter {

    public RewardListPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Both loadRewardList and fetchRewardDetailById read this model back through getModel2, so
        // it must be registered under the same id.
        putModel(presenterId, new RewardListModel());
    }

    public void loadRewardList(int rewardType, int pageIndex, int pageSize) {
        // Server-reported errors (doNextError) and thrown errors (onError) both end in
        // onRewardListFailed, so the view never sees an error code or message.
        subscribe2(getModel2(presenterId, RewardListModel.class).getRewardList(rewardType, pageIndex, pageSize), new BaseYJSubscriber<RewardItemBo>() {
            @Override
            public void doNext(RewardItemBo responseObj) {
                getView(presenterId, RewardListContract.RewardListView.class).onRewardListLoaded(responseObj);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, RewardListContract.RewardListView.class).onRewardListFailed();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, RewardListContract.RewardListView.class).onRewardListFailed();
            }
        });
    }


    /**
     * Takes a ready Observable rather than an id, so any source of RewardDetailBo can be used.
     * rewardId, viewHolder and position are passed through untouched to the view.
     */
    public final void fetchRewardDetail(Observable<RewardDetailBo> observable, final int rewardId, EarningExpandAdapter.ViewHolder viewHolder, final int position) {
        subscribe2(observable, new BaseYJSubscriber<RewardDetailBo>() {
            @Override
            public void doNext(RewardDetailBo responseObj) {
                // The detail view is looked up by the fixed id 10002, not presenterId, so whatever
                // receives these results must be registered under 10002.
                getView(10002, RewardListContract.RewardDetailView.class).loadRewardDetailSuccess2(responseObj, rewardId, viewHolder, position);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(10002, RewardListContract.RewardDetailView.class).loadRewardDetailFailed(viewHolder);
            }

            @Override
            public void onError(Throwable e) {
                getView(10002, RewardListContract.RewardDetailView.class).loadRewardDetailFailed(viewHolder);
            }

        });
    }

    /**
     * 获取日积月累详情
     */
    public void fetchDayRewardDetail(int activityId, long dayRewardActLogId, EarningExpandAdapter.ViewHolder viewHolder){
        // A new TaskCenterModel is created on each call instead of a registered model.
        TaskCenterModel model = new TaskCenterModel();
        subscribe2(model.getDayRewardDetail(activityId, dayRewardActLogId), new BaseYJSubscriber<MultiTaskDayRewardDetailResponse>(){
            @Override
            public void doNext(MultiTaskDayRewardDetailResponse dayRewardDetailResponse) {
                // A null response or one that reports an exception triggers no callback at all,
                // while doNextError binds null for the holder.
                if (dayRewardDetailResponse != null && dayRewardDetailResponse.noException()){
                    getView(10002, RewardListContract.RewardDetailView.class).bindCalendarReward(dayRewardDetailResponse.getData(), viewHolder);
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(10002, RewardListContract.RewardDetailView.class).bindCalendarReward(null, viewHolder);
            }

        });
    }

    /**
     * Builds the detail request from the registered model and hands it to fetchRewardDetail.
     */
    public void fetchRewardDetailById(int rewardId, EarningExpandAdapter.ViewHolder viewHolder, int position) {
        fetchRewardDetail(getModel2(presenterId, RewardListModel.class).getRewardDetail(rewardId), rewardId, viewHolder, position);
    }



}
