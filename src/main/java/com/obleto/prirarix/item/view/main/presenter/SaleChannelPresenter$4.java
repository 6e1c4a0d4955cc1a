/*
 * Subscriber for a TimeActivityResponse request tied to activityId. Success calls the view's
 * onActivityTimeResponse with the response and the stored activityId. Failures, whether thrown
 * (code -1 with the toString message) or passed to doNextError, reach onRequestError with type 2.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.view.main.contract.SaleChannelContract;

class SaleChannelPresenter$4 extends BaseYJSubscriber {
    /**
     * Set before subscription and handed back unchanged next to the response, rather than read
     * from the response itself.
     */
    String activityId;
    SaleChannelPresenter outerPresenter;

    @Override
    public void doNext(BaseYJBo any) {
        onTimeActivitySuccess((TimeActivityResponse)any) ;
    }

    @Override
    public void onError(Throwable e) {
        int errorCode = -1;
        String message = e.toString();
        doNextError(errorCode ,message);
    }

    @Override
    public void doNextError(int errorCode, String message) {
        ((SaleChannelContract.IRequestCallback) outerPresenter.castView(outerPresenter.baseView,SaleChannelContract.IRequestCallback.class)).onRequestError(2 , errorCode ,message);
    }

    protected void onTimeActivitySuccess(TimeActivityResponse response){
        ((SaleChannelContract.IRequestCallback)
                outerPresenter.castView(outerPresenter.baseView ,SaleChannelContract.IRequestCallback.class))
                .onActivityTimeResponse(response ,activityId);

    }
}
