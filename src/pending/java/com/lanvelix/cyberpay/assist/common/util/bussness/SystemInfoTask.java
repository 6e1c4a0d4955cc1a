package com.lanvelix.cyberpay.assist.common.util.bussness;

import android.os.Handler;
import android.os.Message;

import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONObject;

class SystemInfoTask implements Runnable {
    private Handler handler;
    GetSystemInfoUtils utils;
    private String riskLevel;

    @Override
    public void run() {
        try {
            utils.responseInfo = new ResponseInfo();
            // 请求参数
            JSONObject params = new JSONObject();
            // riskLevel is sent as RISKLEVEL and is also passed to saveSystemParams as the
            // accountType stamped on every parsed card.
            params.put("RISKLEVEL", riskLevel);

            params.put("PAYCHANNEL", "08");
            params.put("PAYTYPE", "0001");

            JSONObject jsonObject = FrameworkManager.requestFrontCommon(params, "PECPSYSQ");

            utils.responseInfo = FrameworkManager.parseResponseInfo(jsonObject);
            if (utils.responseInfo.isSuccess()) {
                // The system parameters are stored before the success message, so the handler can
                // read them at once.
                utils.saveSystemParams(jsonObject, riskLevel);

                if (null != handler) {
                    handler.sendEmptyMessage(10000);
                }
                return;
            }

        } catch (Exception e) {
        }

        // This point is reached on a failed response or any exception; utils.responseInfo is then
        // either the parsed failure or the empty one set above.
        if (null != handler) {
            Message message = handler.obtainMessage();
            message.what = 10001;
            message.obj = utils.responseInfo;
            handler.sendMessage(message);
        }

    }
}
