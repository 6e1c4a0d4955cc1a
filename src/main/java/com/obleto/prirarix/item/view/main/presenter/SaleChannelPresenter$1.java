/*
 * Subscriber for the TodayhotBo request. A successful response goes to the view's
 * onTodayHotLoaded, and any failure goes to onRequestError with type 3. outerPresenter must be set
 * before results arrive, because both paths read its baseView through castView, which throws
 * ClassCastException unless baseView implements IRequestCallback.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.TodayhotBo;
import com.obleto.prirarix.item.view.main.contract.SaleChannelContract;

class SaleChannelPresenter$1 extends BaseYJSubscriber {
    SaleChannelPresenter outerPresenter;

    @Override
    public void doNext(BaseYJBo any) {
        onTodayHotSuccess((TodayhotBo)any) ;
    }

    @Override
    public void onError(Throwable e) {
        // A thrown error is always reported as code 0 with an empty message, so the throwable's
        // details are not passed to the view.
        int errorCode = 0;
        String message = "";

        doNextError(errorCode ,message);
    }



    @Override
    public void doNextError(int errorCode, String message) {
        ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView,SaleChannelContract.IRequestCallback.class)).onRequestError(3 , errorCode ,message);
    }

    protected void onTodayHotSuccess(TodayhotBo response){
        ((SaleChannelContract.IRequestCallback)
                outerPresenter.castView(outerPresenter.baseView ,SaleChannelContract.IRequestCallback.class))
                .onTodayHotLoaded(response);

    }
}
