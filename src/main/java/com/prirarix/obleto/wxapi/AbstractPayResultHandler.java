/*
 * Shared outcome callbacks for pay-result handlers: each stores a status string in AppPreference
 * and may show a toast or post a WXPayPWEventBo on the EventBus. Only onPaySuccess stores "0";
 * failure, cancel and pending store "-1". Failure posts no event, and pending shows the same
 * success toast as a settled success.
 */
package com.prirarix.obleto.wxapi;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.eventbusbo.WXPayPWEventBo;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractPayResultHandler implements IPayResultHandler {

    public void onPayFailed() {
        AppPreference.getInstance().savePayResultStatus("-1");
        CommonTools.showGlobalToastMessage("支付失败");
    }

    public void onPayCancelled() {
        AppPreference.getInstance().savePayResultStatus("-1");
        EventBus.getDefault().post(new WXPayPWEventBo(true, false));
    }

    public void onPaySuccess() {
        CommonTools.showGlobalToastMessage("支付成功");
        AppPreference.getInstance().savePayResultStatus("0");
        EventBus.getDefault().post(new WXPayPWEventBo(true));
    }

    public void onPaySuccessPending() {
        CommonTools.showGlobalToastMessage("支付成功");
        AppPreference.getInstance().savePayResultStatus("-1");
        EventBus.getDefault().post(new WXPayPWEventBo(true));
    }

}
