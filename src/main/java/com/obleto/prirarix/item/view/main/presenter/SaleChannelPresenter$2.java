/*
 * Subscriber for the ActivityTimesListRespose request. doNext hands the response to the view's
 * onActivityTimesListLoaded. A thrown error becomes code -1 with the throwable's toString and,
 * like errors arriving directly through doNextError, is reported to onRequestError with type 0.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.item.view.main.contract.SaleChannelContract;

class SaleChannelPresenter$2 extends BaseYJSubscriber {
    SaleChannelPresenter outerPresenter;

    @Override
    public void doNext(BaseYJBo any) {
        onActivityTimesSuccess((ActivityTimesListRespose)any) ;
    }

    @Override
    public void onError(Throwable e) {
        int errorCode = -1;
        String message = e.toString();

        doNextError(errorCode ,message);
    }



    /**
     * castView uses Class.cast, so baseView must implement IRequestCallback or this throws
     * ClassCastException. outerPresenter must also be assigned before any result arrives.
     */
    @Override
    public void doNextError(int errorCode, String message) {

        ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView,SaleChannelContract.IRequestCallback.class)).onRequestError(0 , errorCode ,message);
    }

    protected void onActivityTimesSuccess(ActivityTimesListRespose response){
        ((SaleChannelContract.IRequestCallback)
                outerPresenter.castView(outerPresenter.baseView ,SaleChannelContract.IRequestCallback.class))
                .onActivityTimesListLoaded(response);
    }
}
