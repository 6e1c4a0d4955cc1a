/*
 * Subscriber for a request to confirm receipt of an order. Every outcome first dismisses the
 * presenter's loading dialog. On success, the response and the stored position go to the
 * phone-reminder view registered under id 1012.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;

class OrderPresenter$32 extends BaseYJSubscriber<BaseYJBo> {

    public int position;
    public OrderPresenter presenter;

    @Override
    public void doNextError(int errorCode, String errorMessage) {
        presenter.dismissLoading();
        // Error code -1 gets a fixed retry toast. Other codes toast the server message only when
        // it is non-empty, so an empty message shows nothing.
        if (errorCode == -1) {
            CommonTools.showToastNow(presenter.context, "确认收货失败, 请再次尝试");
        } else if (!TextUtils.isEmpty(errorMessage)) {
            CommonTools.showToastNow(presenter.context, errorMessage);
        }
    }

    @Override
    public void onError(Throwable exception) {
        presenter.dismissLoading();
        // Thrown errors show the generic network-failure string resource, not the exception text.
        CommonTools.showToastNowFromResource(presenter.context, R.string.network_failure);
    }

    @Override
    public void doNext(BaseYJBo baseBo) {
        presenter.dismissLoading();
        ((OrderContract.PhoneToRemindView)presenter.getView(1012, OrderContract.PhoneToRemindView.class)).showPhoneRemind(baseBo, position);
    }
}
