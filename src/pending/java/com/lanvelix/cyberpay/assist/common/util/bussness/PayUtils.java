/*
 * Sends the pay request ("PECPOPAY") through FrameworkManager and reports the outcome to the
 * caller's Handler. The request fields come from shared state: the OrderInfo singleton,
 * Parameters.token, Parameters.bankCard, Parameters.isPaying, and the verify message in
 * CheckVercodeInfo. Parameters.bankCard must therefore be set before pay is called. The result
 * also sets Parameters.sessionId.
 */
package com.lanvelix.cyberpay.assist.common.util.bussness;

import android.os.Handler;
import android.os.Message;

import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.ThreadUtil;
import com.lanvelix.cyberpay.assist.model.CheckVercodeInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONObject;

/**
 * 付款
 */
public class PayUtils {
    private ResponseInfo responseInfo;

    /**
     * The lock covers only the call to payInBackground; every exception from it is swallowed.
     */
    public synchronized void pay(final Handler handler, final String pwdId, final String pwdFree) {

        try {
            payInBackground(handler, pwdId, pwdFree);
        } catch (Exception e) {

        }
    }

    public void payInBackground(final Handler handler, final String pwdId, final String pwdFree) {
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The responseInfo field is replaced on every run, so concurrent runs share
                    // and overwrite it.
                    responseInfo = new ResponseInfo();
                    JSONObject params = new JSONObject();
                    fillPayParams(params, pwdId, pwdFree);

                    JSONObject jsonObject = FrameworkManager.requestFrontCommon(params, "PECPOPAY");
                    responseInfo = FrameworkManager.parseErrorInfo(jsonObject);
                    // On success the handler gets what 1002 with the raw response JSON and
                    // sessionId becomes "01"; otherwise it gets what 1003 with the parsed
                    // ResponseInfo and sessionId becomes "02".
                    if (responseInfo.isSuccess()) {
                        Parameters.sessionId = "01";
                        Message message = new Message();
                        message.what = 1002;
                        message.obj = jsonObject;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 1003;
                        message.obj = responseInfo;
                        Parameters.sessionId = "02";
                        handler.sendMessage(message);

                    }
                } catch (Exception e) {
                    // An exception here means no message is sent, so the handler hears nothing
                    // back.
                    LoggerUtil.logException(e);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 填充付款请求参数
     *
     * @param params 请求参数
     */

    private void fillPayParams(JSONObject params, String pwdId, String pwdFree) {
        try {
            params.put("REQTYPE", "00");
            params.put("MCHNO", OrderInfo.getInstance().getPayeeName());
            params.put("MERJNLNO", Parameters.token);
            params.put("ORDERNO", OrderInfo.getInstance().getOrderType());
            // A null Parameters.bankCard throws here; the catch below logs it, and the request
            // still goes out with only the fields put so far.
            params.put("ACCNO", Parameters.bankCard.getCardNo());

            params.put("MOBILE", Parameters.bankCard.getBranchName());

            params.put("ISAGREEMTFLG", "1");

            // The last character of the device IP string is dropped; an empty string throws, so
            // this key and all later ones are left out.
            params.put("CLIENTIP", CBDeviceUtil.getIpAddress().substring(0, CBDeviceUtil.getIpAddress().length() - 1));

            params.put("MACHINE", pwdFree);

            // "1" when Parameters.isPaying is set, "0" otherwise.
            params.put("ISADDCARDFLG", Parameters.isPaying ? "1" : "0");

            params.put("PWDID", pwdId);

            params.put("PWDSTR", CheckVercodeInfo.getInstance().getVerifyMessage());
            params.put("ACCPWD", Parameters.bankCard.getBankName());
            params.put("CARDTYPE", Parameters.bankCard.getCardType());
            // CVN2 and EXPDATE are sent only for card type "02".
            if ("02".equals(Parameters.bankCard.getCardType())) {
                params.put("CVN2", Parameters.bankCard.getCardValidity());
                params.put("EXPDATE", Parameters.bankCard.getCardOwner());

            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
            e.printStackTrace();
        }
    }

}
