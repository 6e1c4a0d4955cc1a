/*
 * Routed service that receives a payment result for a brand counter, logs it, and broadcasts a
 * success event on the default EventBus.
 */
package com.obleto.prirarix.market.comm;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.brand.eventbo.CounterPaySuccessBo;
import com.obleto.prirarix.personalized.aserver.IPayResultService;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this class under the router path so callers can look up IPayResultService without a
 * direct reference.
 */
@Route(path = "/market/payresultserver")
public class PayResultServer implements IPayResultService {
    /**
     * Nothing needs setting up, so the router's init hook is left empty.
     */
    @Override public void init(Context context) {

    }

	/**
	 * Posts a success event whatever the arguments are and always returns 0.
	 */
	@Override public int getPayResult(int brandCounterId, int payType) {
        YjLog.appInfoLog("PayResultServer", "brandCounterId=" + brandCounterId + "PayType=" + payType);
        EventBus.getDefault().post(new CounterPaySuccessBo(true));
		return 0;
	}
}
