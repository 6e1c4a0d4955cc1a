package com.obleto.prirarix.market.activity.messagebox.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.messagebox.contract.LogisticsHelperContract;
import com.obleto.prirarix.market.activity.messagebox.model.LogisticsHelperModel;
import com.obleto.prirarix.market.entitys.LogisticsListMoreResp;
import com.obleto.prirarix.market.entitys.LogisticsListResp;
import com.obleto.prirarix.market.entitys.TipsBo;

import io.reactivex.rxjava3.core.Observable;

/**
 * 物流小助手
 */

public class LogisticsHelperPresenter extends LogisticsHelperContract.LogisticsHelperPresenter {
    /**
     * The model is stored under this presenter's id. Every getModel2 call below looks it up by the
     * same id, so the two must stay in step.
     */
    public LogisticsHelperPresenter(Context _context, int _presenterId) {
        super(_context, _presenterId);

        putModel(_presenterId, new LogisticsHelperModel());
    }

    @Override
    public void loadTips() {
        Observable<TipsBo> observable = getModel2(presenterId, LogisticsHelperModel.class).getTips();
        subscribe2(observable, new BaseYJSubscriber<TipsBo>() {
            @Override
            public void doNext(TipsBo tipsBo) {
                getView(presenterId, LogisticsHelperContract.LogisticsHelperView.class).showTips(tipsBo);
            }

            // A failed tips request reaches no view callback, so the view keeps whatever it showed
            // before.
            @Override
            public void doNextError(int code, String msg) {

            }
        });
    }

    @Override
    public void loadLogisticsList(int page) {
        Observable<LogisticsListResp> observable = getModel2(presenterId, LogisticsHelperModel.class).getLogisticsList(page);
        subscribe2(observable, new BaseYJSubscriber<LogisticsListResp>() {
            @Override
            public void doNext(LogisticsListResp logisticsListResp) {
                getView(presenterId, LogisticsHelperContract.LogisticsHelperView.class).showLogisticsList(logisticsListResp);
            }

            // A first-page failure goes to showLoadFailure, while a load-more failure goes to
            // showRequestError. The view can treat the two differently.
            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, LogisticsHelperContract.LogisticsHelperView.class).showLoadFailure(code, msg);
            }
        });
    }

    @Override
    public void loadLogisticsListMore(String lastMsgSendTime, final int page) {
        Observable<LogisticsListMoreResp> observable = getModel2(presenterId, LogisticsHelperModel.class).getLogisticsListMore(lastMsgSendTime);
        subscribe2(observable, new BaseYJSubscriber<LogisticsListMoreResp>() {
            @Override
            public void doNext(LogisticsListMoreResp resp) {
                getView(presenterId, LogisticsHelperContract.LogisticsHelperView.class).showMoreLogistics(page, resp);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, LogisticsHelperContract.LogisticsHelperView.class).showRequestError(code, msg);
            }
        });
    }

}
