/*
 * Subscriber for the MarkAnalysis request, keyed by type. Success passes the result together with
 * type to the view's onMarkAnalysisLoaded. Failures are reported only when type is 7 and are
 * otherwise dropped.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.main.contract.SaleChannelContract;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

class SaleChannelPresenter$6 extends BaseYJSubscriber {
    /**
     * Chosen by the caller before subscription. For example, a thrown error with type 7 yields
     * onRequestError(7, 0, ""), while the same error with any other type produces no callback at
     * all.
     */
    int type;
    SaleChannelPresenter outerPresenter;

    @Override
    public void doNext(BaseYJBo any) {
        onMarkAnalysisSuccess((MarkAnalysis)any) ;
    }

    @Override
    public void onError(Throwable e) {
        int errorCode = 0;
        String message = "";
        doNextError(errorCode ,message);
    }



    @Override
    public void doNextError(int errorCode, String message) {
        // 只有类型 7 的请求才回调错误
        if(type == 7) {
            ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView, SaleChannelContract.IRequestCallback.class)).onRequestError(7, errorCode, message);
        }

    }

    protected void onMarkAnalysisSuccess(MarkAnalysis response){
        ((SaleChannelContract.IRequestCallback)
                outerPresenter.castView(outerPresenter.baseView ,SaleChannelContract.IRequestCallback.class))
                .onMarkAnalysisLoaded(response , type);
    }
}
