/*
 * Second subscriber for TimeActivityResponse. Success goes to the view's onActivityResponse with
 * error code 0. Failures, including thrown ones reported as code -1 with the throwable's toString,
 * go to onRequestError with type 8, which keeps them apart from the type 2 failures of the other
 * TimeActivityResponse subscriber.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.view.main.contract.SaleChannelContract;

class SaleChannelPresenter$5 extends BaseYJSubscriber {
    String activityId;
    SaleChannelPresenter outerPresenter;

    @Override
    public void doNext(BaseYJBo any) {
        onSecondaryActivitySuccess((TimeActivityResponse)any) ;
    }

    @Override
    public void onError(Throwable e) {
        int errorCode = -1;
        String message = e.toString();
        doNextError(errorCode ,message);
    }


    @Override
    public void doNextError(int errorCode, String message) {
        ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView,SaleChannelContract.IRequestCallback.class)).onRequestError(8 , errorCode ,message);
    }

    /**
     * castView throws ClassCastException unless baseView has been assigned a view that implements
     * IRequestCallback.
     */
    protected void onSecondaryActivitySuccess(TimeActivityResponse response){
        ((SaleChannelContract.IRequestCallback)
                outerPresenter.castView(outerPresenter.baseView ,SaleChannelContract.IRequestCallback.class))
                .onActivityResponse(response ,0,activityId);

    }
}
