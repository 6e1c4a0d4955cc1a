package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制小数位数的输入过滤器
 */
class MaxDecimalInputFilter implements InputFilter {
    public Context toastContext;
    public String overLimitMessage;
    public int maxDecimalLength;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the input as typed; returning "" rejects it.
        if ("".equals(source.toString())) { // 删除等特殊字符，直接返回
            return null;
        }
        String dValue = dest.toString();

        // Rejects a '.' that would leave more than maxDecimalLength digits after it. With dest
        // "12345", max 2 and insertion at 1, 4 digits would follow.
        if (".".equals(source.toString()) && (dValue.length() - dstart) > maxDecimalLength) {
            if (StringUtils.isNullOrEmpty(overLimitMessage)) {
                return "";
            } else {
                CommonTools.showToastMessage(toastContext, overLimitMessage);
                return "";
            }
        }
        String[] splitArray = dValue.split("\\.", -1);
        if (splitArray.length > 1) {
            // Insertion after the point: with "1.23" and max 2, another digit is rejected, as 2 +
            // 1 - 2 = 1 > 0.
            if (dstart >= (splitArray[0].length() + 1)) {
                int dv = (splitArray[1].length() + (end - start) - (dend - dstart)) - maxDecimalLength;
                if (dv > 0) {
                    if (StringUtils.isNullOrEmpty(overLimitMessage)) {
                        return "";
                    } else {
                        CommonTools.showToastMessage(toastContext, overLimitMessage);
                        return "";
                    }
                }
            }
        }
        return null;
    }

}
