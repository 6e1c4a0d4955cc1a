/*
 * Parses the semicolon-separated sync result string into status, result and memo; a null or empty
 * string leaves all three null.
 */
package com.obleto.paylib;

import android.text.TextUtils;

/**
 * 支付宝app支付的同步结果, given as "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // The order of checks matters: "resultStatus" also starts with "result", so it has to be
        // tested first.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf takes the final brace, so braces inside the value are kept, e.g.
        // "memo={a}b}" yields "a}b". start must be 0, so the key has to open the segment.
        int end = content.lastIndexOf("}");
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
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
