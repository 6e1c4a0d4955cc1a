// Stand-in for the Alipay SDK's PayTask (a billing service, not served by Maven Central): no Alipay here, so every payment ends unpaid (6001, cancelled) unless a test sets the status.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Lets a test's own call choose the status the next payments answer. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }

    /** The order info carried by an H5 pay url; the url itself stands for it here. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return url;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel(resultStatus, "");
    }
}
