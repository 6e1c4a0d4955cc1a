/*
 * Validates payment form input: mobile number, bank card password and SMS code. Each method
 * returns true when the value passes. On the first failed rule it shows a warning through
 * DialogCreater and returns false, so each call shows at most one warning.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelix.cbframework.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckItemUtil {

    /**
     * <p>Description: check input mobile</p>
     * @param context
     * @param number
     * @MethodName checkMobile
     * @return boolean
     */
    public static boolean checkMobile(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
        	DialogCreater.showWarningMessage(context, context.getString(R.string.cyberpay_pay_error_mobilenull));
            return false;
        }

        // Example: "13800138000" passes. "23800138000" fails here. "1380013" passes this check but
        // fails the length check below. Numbers longer than 11 characters are not rejected.
        if (!number.startsWith("1")) {
        	DialogCreater.showWarningMessage(context, context.getString(R.string.cyberpay_pay_error_mobilefalse));
            return false;
        }

        if (number.length() < 11) {
        	DialogCreater.showWarningMessage(context,context.getString(R.string.cyberpay_pay_error_mobilefalse));
            return false;
        }
        return true;
    }

    /**
     * <p>Description: check password </p>
     * @param context
     * @param bankPassword1
     * @param bankPassword2
     * @MethodName checkBankCardPassword
     * @return boolean
     */
    public static boolean checkBankCardPassword(Context context, String bankPassword1, String bankPassword2) {

        // Only the first password is checked for emptiness, and only the second for a minimum
        // length of six characters.
        if (TextUtils.isEmpty(bankPassword1)) {

            DialogCreater.showWarningMessage(context, "请输入银行卡交易密码！");
            return false;
        }

        if (bankPassword2.length() < 6) {
            DialogCreater.showWarningMessage(context, "银行卡交易密码有误，请重新输入！");
            return false;
        }
        return true;
    }

    /**
     * <p>Description: check the input sms code</p>
     * @param context
     * @param smsCode
     * @MethodName checkSmsCode
     * @return boolean
     */
    public static boolean checkSmsCode(Context context, String smsCode) {

        if (TextUtils.isEmpty(smsCode)) {
            DialogCreater.showWarningMessage(context, "请输入验证码！");
            return false;
        }

        // Together with matches(), which tests the whole string, this accepts exactly six ASCII
        // digits. "123456" passes, while "12345" and "12a456" both get the "验证码有误" warning.
        String pattern = "[0-9]{6}";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(smsCode);
        boolean isMatch = m.matches();
        if (isMatch) {
        	if(Util.trimOrEmpty(smsCode).length()<6){
        		DialogCreater.showWarningMessage(context,"短信验证码有误！请查证后重新输入。");
        		return false;
        	}else{
        		return true;
        	}
        } else {
        	DialogCreater.showWarningMessage(context,"您输入的验证码有误，请重新输入。");
        	return false;
        }
    }
}
