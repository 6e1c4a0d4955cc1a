/*
 * Action that marks the payment as completed and dismisses the window. It then either opens the
 * order web view and schedules the host activity to finish 200 ms later, or posts an OrderEventBo
 * to the default EventBus. Last, it re-enables the pay button if there is one.
 */
package com.obleto.prirarix.order.activity.pay;

import com.prirarix.utils.GoHandler;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;

import io.reactivex.rxjava3.functions.Action;

import org.greenrobot.eventbus.EventBus;

class PayChoiceWindow$38 implements Action {
    public final PayChoiceWindow this$0;

    public PayChoiceWindow$38(PayChoiceWindow this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() throws Exception {
        PayChoiceWindow.setPayCompleted(true);
        this.this$0.dismiss();
        if (PayChoiceWindow.shouldOpenOrderList(this.this$0)) {
            ACTLaunch.getInstance().openOrderWebViewOther();
            GoHandler.getInstance().postDelayed(new PayChoiceWindow$38$1(this), 200L);
        } else {
            EventBus.getDefault().post(new OrderEventBo(3, null));
        }
        if (PayChoiceWindow.getPayButton(this.this$0) != null) {
            PayChoiceWindow.getPayButton(this.this$0).setEnabled(true);
        }
    }
}
