/*
 * Drives the performance screens. Each public request method fetches one data set from the
 * PerformanceModel registered in the constructor, subscribes through subscribe2 with a
 * BaseYJSubscriber, and hands the result to a view looked up by presenterId and a
 * PerformanceContract interface. Every subscriber has the same three-way shape: doNext checks
 * noException on the response and picks a loaded or a fallback callback, while doNextError and
 * onError both go to the fallback callback. Several requests share one view interface, so a screen
 * implementing GetPerformanceInfo or GetPerformanceActive gets answers from more than one request
 * through the same callbacks.
 */
package com.obleto.prirarix.community.activity.performance.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.model.PerformanceModel;
import com.obleto.prirarix.community.entitys.CompeteEntranceBo;
import com.obleto.prirarix.community.entitys.GetDealersBo;
import com.obleto.prirarix.community.entitys.InviteCodeListBo;
import com.obleto.prirarix.community.entitys.PerformanceBaseInfoBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoResponse;
import com.obleto.prirarix.community.entitys.PerformanceStatisticalBo;
import com.obleto.prirarix.community.entitys.TeamIncomeResponse;

/**
 * Implements the abstract presenter from PerformanceContract. presenterId, putModel, getModel2,
 * getView and subscribe2 all come from that base, and this class adds no fields of its own. The
 * same presenterId keys both the model and every view lookup below.
 */
public class PerformancePresenter extends PerformanceContract.AbstractPerformancePresenter {

    public PerformancePresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model is registered under presenterId before any request runs. Every request looks
        // it up with getModel2(presenterId, PerformanceModel.class), so the id and class must match
        // this registration.
        putModel(presenterId, new PerformanceModel());
    }

    /**
     * Sends type unchanged to the model's getBaseInfoByKey and reports to the GetPerformanceInfo
     * view. doNextError and onError both end in onLoadStarted, the same callback as the doNext
     * branch where noException is false.
     */
    public void requestPerformanceInfo(String type) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getBaseInfoByKey(type), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                if(baseYJBo.noException()){
                    getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onError(baseYJBo);
                }else {
                    getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onLoadStarted();
                }
            }

            @Override
            public void doNextError(int code, String message) {
                getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onLoadStarted();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onLoadStarted();
            }

        });
    }
    /**
     * Fetches the compete entrance with no arguments. It shares GetPerformanceInfo with
     * requestPerformanceInfo and requestPerformanceBaseInfo, but its own fallback is onEmpty, so a
     * view serving all three sees a different fallback callback for each request.
     */
    public void requestCompeteEntrance() {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getCompeteEntrance(), new BaseYJSubscriber<CompeteEntranceBo>() {
            @Override
            public void doNext(CompeteEntranceBo baseYJBo) {
                // The response object is passed on only when noException is true, so
                // onCompeteEntranceLoaded never receives a response that noException flags as
                // false.
                if(baseYJBo.noException()){
                    getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onCompeteEntranceLoaded(baseYJBo);
                }else {
                    getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onEmpty();
                }
            }

            @Override
            public void doNextError(int code, String message) {
                getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onEmpty();
            }

        });
    }

    /**
     * Pages the invite code list. The three ints go to getInviteCodeList in the same order, so (1,
     * 2, 20) asks the model for scope 1, page 2 and 20 rows. No paging state is kept here, so the
     * caller must track pageIndex and decide how to show onInviteListEmpty arriving for a later
     * page.
     */
    public void requestInviteList(int rankingScope, int pageIndex, int pageSize) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getInviteCodeList(rankingScope, pageIndex, pageSize), new BaseYJSubscriber<InviteCodeListBo>() {

            @Override
            public void doNext(InviteCodeListBo list) {
                if(list.noException()){
                    getView(presenterId,PerformanceContract.GetInviteList.class).onInviteListLoaded(list);
                }else{
                    getView(presenterId,PerformanceContract.GetInviteList.class).onInviteListEmpty();
                }
            }

            // The code and message are dropped here, as in every doNextError of this class, so the
            // view gets no error detail through this presenter.
            @Override
            public void doNextError(int code, String message) {
                getView(presenterId,PerformanceContract.GetInviteList.class).onInviteListEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,PerformanceContract.GetInviteList.class).onInviteListEmpty();
            }
        });
    }

    /**
     * requestActiveSummary, requestActiveDetails and requestActiveRanking call three different
     * model methods with the same (rankingScope, pageSize) pair. All three deliver a
     * PerformanceInfoResponse to the same onActiveLoaded and onActiveEmpty. Nothing handed to the
     * view says which request produced the result, so a screen issuing more than one of them must
     * tell the results apart itself.
     */
    public void requestActiveSummary(int rankingScope,int pageSize) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getPerformanceInfo(rankingScope,pageSize), new BaseYJSubscriber<PerformanceInfoResponse>() {
            @Override
            public void doNext(PerformanceInfoResponse response) {
                if (response.noException()) {
                    getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveLoaded(response);
                } else {
                    getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
            }
        });
    }

    /**
     * Loads the base info with no arguments. A success goes to onBaseInfoLoaded, while a response
     * with noException false and both failure callbacks call onLoadFinished, which is therefore
     * the only signal the view gets of a failed load.
     */
    public void requestPerformanceBaseInfo() {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getPerformanceBaseInfo(), new BaseYJSubscriber<PerformanceBaseInfoBo>() {

            @Override
            public void doNext(PerformanceBaseInfoBo rankingListBeans) {
                if(rankingListBeans.noException()){
                    getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onBaseInfoLoaded(rankingListBeans);
                }else{
                    getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onLoadFinished();
                }
            }

            @Override
            public void doNextError(int code, String message) {
                getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onLoadFinished();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,PerformanceContract.GetPerformanceInfo.class).onLoadFinished();
            }
        });
    }

    /**
     * Same view contract as requestActiveSummary but backed by getPerformanceDetail. Changing the
     * view callbacks here without the other two active requests would make GetPerformanceActive
     * behave differently depending on which request answered.
     */
    public void requestActiveDetails(int rankingScope, int pageSize) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getPerformanceDetail(rankingScope,pageSize), new BaseYJSubscriber<PerformanceInfoResponse>() {
            @Override
            public void doNext(PerformanceInfoResponse response) {
                if (response.noException()) {
                    getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveLoaded(response);
                } else {
                    getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
            }
        });
    }

    /**
     * Forwards period, statisticsType, pageIndex and time to getPerformanceStatistics in that
     * order. time is a long and is passed through without conversion.
     */
    public void requestPerformanceStatistics(int period,int statisticsType,int pageIndex,long time) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getPerformanceStatistics(period,statisticsType,pageIndex,time), new BaseYJSubscriber<PerformanceStatisticalBo>() {

            @Override
            public void doNext(PerformanceStatisticalBo performanceBoList) {
                // Only this branch reaches onStatisticsLoaded. An unsuccessful response and both
                // failure callbacks all call onStatisticsStarted.
                if(performanceBoList.noException()){
                    getView(presenterId,PerformanceContract.GetPerformanceStatistics.class).onStatisticsLoaded(performanceBoList);
                }else{
                    getView(presenterId,PerformanceContract.GetPerformanceStatistics.class).onStatisticsStarted();
                }
            }

            @Override
            public void doNextError(int code, String message) {
                getView(presenterId,PerformanceContract.GetPerformanceStatistics.class).onStatisticsStarted();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,PerformanceContract.GetPerformanceStatistics.class).onStatisticsStarted();
            }
        });
    }

    /**
     * Backed by getPerformanceSummary, while requestActiveSummary is backed by getPerformanceInfo.
     * Presenter and model method names do not pair up, so check the model call rather than the
     * presenter name when changing which endpoint a screen uses.
     */
    public void requestActiveRanking(int rankingScope, int pageSize) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getPerformanceSummary(rankingScope,pageSize), new BaseYJSubscriber<PerformanceInfoResponse>() {
            @Override
            public void doNext(PerformanceInfoResponse response) {
                if (response.noException()) {
                    getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveLoaded(response);
                } else {
                    getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, PerformanceContract.GetPerformanceActive.class).onActiveEmpty();
            }
        });
    }

    /**
     * Reports through onTotalIncomeLoaded or onEmpty, and is the only request in this class that
     * uses the GetUserTotalIncome view.
     */
    public void requestTotalIncome(int scope) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getTeamIncome(scope), new BaseYJSubscriber<TeamIncomeResponse>() {
            @Override
            public void doNext(TeamIncomeResponse response) {
                // The scope is passed to the model unchanged. Any failure becomes onEmpty,
                // so the view cannot distinguish zero income from a failed call.
                if(response.noException()){
                    getView(presenterId,PerformanceContract.GetUserTotalIncome.class).onTotalIncomeLoaded(response);
                }else {
                    getView(presenterId,PerformanceContract.GetUserTotalIncome.class).onEmpty();
                }
            }

            @Override
            public void doNextError(int code, String message) {
                getView(presenterId,PerformanceContract.GetUserTotalIncome.class).onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,PerformanceContract.GetUserTotalIncome.class).onEmpty();
            }
        });
    }

    /**
     * customerId is passed first to getDealers, ahead of rankingScope and pageSize. A null
     * customerId is not checked here and goes to the model as it is. Results go to QueryRecList,
     * which no other request in this class uses.
     */
    public void requestRecommendList(String customerId,int rankingScope, int pageSize) {
        subscribe2(getModel2(presenterId,PerformanceModel.class).getDealers(customerId,rankingScope,pageSize), new BaseYJSubscriber<GetDealersBo>() {
            @Override
            public void doNext(GetDealersBo getDealersBo) {
                if (getDealersBo.noException()) {
                    getView(presenterId, PerformanceContract.QueryRecList.class).onDealersLoaded(getDealersBo);
                } else {
                    getView(presenterId, PerformanceContract.QueryRecList.class).onDealersEmpty();
                }
            }

            // As in the other requests, the code and msg are ignored, so the view cannot tell an
            // error reported by doNextError from a response with noException false.
            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, PerformanceContract.QueryRecList.class).onDealersEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, PerformanceContract.QueryRecList.class).onDealersEmpty();
            }
        });
    }
}
