/*
 * Copies the three result entries out of the map; a null map or a missing key leaves the matching
 * field null.
 */
package com.obleto.paylib;

import java.util.Map;

/**
 * 支付宝2.0版的同步结果, given as a map of resultStatus, result and memo.
 */
public class PayResultMap {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultMap(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // The keys are exact, case-sensitive map lookups.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
