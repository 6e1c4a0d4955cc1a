/*
 * Passes a successful reminder response, with the stored list position, to the phone-reminder view
 * registered under id 1012. Both failure callbacks are empty, so errors leave the view unchanged.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;

class OrderPresenter$28 extends BaseYJSubscriber<BaseYJBo> {


    public int position;
    public OrderPresenter presenter;

    @Override
    public void doNextError(int errorCode, String errorMessage) {

    }

    @Override
    public void doNext(BaseYJBo baseBo) {
        ((OrderContract.PhoneToRemindView)presenter.getView(1012, OrderContract.PhoneToRemindView.class)).showPhoneRemind(baseBo, position);

    }

    @Override
    public void onError(Throwable exception) {

    }
}
