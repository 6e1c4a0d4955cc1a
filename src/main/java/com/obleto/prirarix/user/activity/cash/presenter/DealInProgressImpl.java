/*
 * Presenter that loads a hot order list, a cold order list and a check record log through one
 * EarningModel, and pushes each result to a view looked up by presenterId. Each request method
 * takes an Observable from the model and hands it to a matching bind method. That bind method
 * subscribes through subscribe2 and passes the result to addDisposable. On failure, the hot view
 * only hides its loading state, while the cold view shows its empty state. The constructor must
 * register the model first, because every request fetches it back by presenterId.
 */
package com.obleto.prirarix.user.activity.cash.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.user.activity.cash.contract.DealInProgressContract;
import com.obleto.prirarix.user.activity.cash.model.EarningModel;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;

import io.reactivex.rxjava3.core.Observable;

public class DealInProgressImpl extends DealInProgressContract.ADealInPresenter {

    public DealInProgressImpl(Context context, int presenterId) {
        super(context, presenterId);
        // The model is stored under the same presenterId that getModel2 uses later; without this
        // step the request methods have no model to fetch.
        putModel(presenterId, new EarningModel());
    }

    @Override
    public void requestHotOrders(int page) {
        bindHotOrderList(getModel2(presenterId, EarningModel.class).getOrderListByType(page));
    }

    public final void bindHotOrderList(Observable<GetOrderListResponse> hotOrderList) {
        addDisposable(subscribe2(hotOrderList, new BaseYJSubscriber<GetOrderListResponse>() {
            @Override
            public void doNext(GetOrderListResponse orderListResponse) {
                getView(presenterId, DealInProgressContract.IDealInProgressHotView.class)
                        .showHotOrders(orderListResponse);
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // Both failure paths for the hot list only hide the loading indicator; errCode,
                // errMsg and the throwable are ignored, so the view gets no message.
                getView(presenterId, DealInProgressContract.IDealInProgressHotView.class).
                        hideHotLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, DealInProgressContract.IDealInProgressHotView.class).
                        hideHotLoading();
            }
        }));
    }

    @Override
    public void requestRecLog() {
        bindHotRecLog(getModel2(presenterId, EarningModel.class).getCheckRecLogDetail());
    }

    public final void bindHotRecLog(Observable<CheckRecLogResponse> checkRecLogDetail) {
        addDisposable(subscribe2(checkRecLogDetail, new BaseYJSubscriber<CheckRecLogResponse>() {

            @Override
            public void doNext(CheckRecLogResponse recLogResponse) {
                getView(presenterId, DealInProgressContract.IDealInProgressHotView.class).showCheckRecLog(recLogResponse);
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // Failures here also call hideHotLoading, so the view cannot tell a failed log
                // request from a failed hot order request.
                getView(presenterId, DealInProgressContract.IDealInProgressHotView.class).
                        hideHotLoading();

            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, DealInProgressContract.IDealInProgressHotView.class).
                        hideHotLoading();

            }
        }));
    }

    @Override
    public void requestColdOrders(int page) {
        // Cold orders come from getAirTicketOrderList, a different model call from the hot list,
        // and are bound to the cold view.
        bindColdOrderList(getModel2(presenterId, EarningModel.class).getAirTicketOrderList(page));
    }

    public final void bindColdOrderList(Observable<GetOrderListResponse> hotOrderList) {
        addDisposable(subscribe2(hotOrderList, new BaseYJSubscriber<GetOrderListResponse>() {
            @Override
            public void doNext(GetOrderListResponse orderListResponse) {
                getView(presenterId, DealInProgressContract.IDealInProgressColdView.class)
                        .showColdOrders(orderListResponse);
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                // Unlike the hot list, a failed cold request shows the empty state instead of just
                // hiding loading.
                getView(presenterId, DealInProgressContract.IDealInProgressColdView.class).
                        showColdEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, DealInProgressContract.IDealInProgressColdView.class).
                        showColdEmpty();
            }
        }));
    }
}
