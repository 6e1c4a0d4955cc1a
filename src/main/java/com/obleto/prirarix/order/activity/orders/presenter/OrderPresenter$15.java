/*
 * Handles the server's answer on whether the order address may be edited, and passes a boolean to
 * the address view the presenter holds under its own presenterId. The presenter field must be set
 * before any callback fires. A business error or a thrown error disables editing.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

class OrderPresenter$15 extends BaseYJSubscriber<BaseDataBo> {
    public OrderPresenter presenter;

    @Override
    public void doNextError(int errorCode, String errorMessage) {
        OrderPresenter presenter = this.presenter;
        ((OrderContract.IOdrerAddress)presenter.getView(presenter.presenterId,OrderContract.IOdrerAddress.class)).showAddressEditable(false);
    }

    @Override
    public void onError(Throwable exception) {
        OrderPresenter presenter = this.presenter;
        ((OrderContract.IOdrerAddress)presenter.getView(presenter.presenterId,OrderContract.IOdrerAddress.class)).showAddressEditable(false);
    }

    @Override
    public void doNext(BaseDataBo baseDataBo) {
        OrderPresenter presenter = this.presenter;
        boolean result = false;
        // Only data equal to "true", ignoring case, enables editing; because the literal is the
        // receiver, a null data value gives false instead of throwing.
        if("true".equalsIgnoreCase(baseDataBo.getData())) {
            result = true;
        }

        ((OrderContract.IOdrerAddress)presenter.getView(presenter.presenterId,OrderContract.IOdrerAddress.class)).showAddressEditable(result);
    }
}
