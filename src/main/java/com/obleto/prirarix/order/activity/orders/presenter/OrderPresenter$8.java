/*
 * On success, toasts the response's data string and tells the new-reminder view registered under
 * id 1001 to update the row at the stored position.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

class OrderPresenter$8 extends BaseYJSubscriber<BaseDataBo> {

    public int position;
    public OrderPresenter presenter;

    /**
     * Business errors get no toast and no view update.
     */
    @Override
    public void doNextError(int errorCode, String errorMessage) {

    }

    @Override
    public void doNext(BaseDataBo baseDataBo) {
        CommonTools.showToastNow(presenter.context, baseDataBo.getData());
        ((OrderContract.IOrderNewReminder) presenter.getView(1001, OrderContract.IOrderNewReminder.class)).showNewReminder(position);
    }
}
