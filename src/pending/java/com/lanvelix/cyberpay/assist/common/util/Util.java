/*
 * Static helpers used across the payment flow: they validate, clean and format card numbers and
 * mobile numbers, read fields from org.json objects, and split pipe-separated values. The card
 * lookups search the card lists that GetSystemInfoUtils stores in the SystemParametersInfo
 * singleton. resetPayState and resetAndExit write to the shared Parameters fields and OrderInfo,
 * so every screen sees the cleared state at once. The class keeps no state of its own.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.text.TextUtils;

import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.PayActivityManager;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.PayCardAuthority;
import com.lanvelix.cyberpay.assist.model.SystemCardInfo;
import com.lanvelix.cyberpay.assist.model.SystemParametersInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class Util {
    /**
     * Returns true as soon as one argument is null or "", and false when called with no arguments;
     * a string of only spaces does not count as empty.
     */
    public static boolean isAnyEmpty(String... s_params) {
        for (String s_param : s_params) {
            if (TextUtils.isEmpty(s_param)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 去空格，为空时返回空
     */
    public static String trimOrEmpty(String str) {
        // Null or "" gives ""; a string of only whitespace passes this check and trims to "".
        if (isAnyEmpty(str)) {
            return "";
        }

        return str.trim();
    }

    public static String removeSpaces(String str) {
        if (isAnyEmpty(str)) {
            return "";
        }

        // Only the plain space character is removed, so tabs and other whitespace stay in the
        // result.
        return str.replaceAll(" ", "");
    }

    /**
     * 判断卡号长度是否合法，为空时返回false；
     * 卡号长度必须在13至19位之间，否则返回false。
     */
    public static boolean isCardNoLengthValid(String cardNo) {
        if (cardNo == null || cardNo.length() == 0)
            return false;

        // Only the length is checked, in the inclusive range 13 to 19; whether the characters are
        // digits is not checked.
        return (cardNo.length() >= 13) ? ((cardNo.length() <= 19) ? true : false) : false;
    }

    /**
     * 银行卡号去空格后最多取19位，每4位一组用空格分隔
     */
    public static String formatCardNoGrouped(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }

        cardNo = removeSpaces(cardNo);

        // Checked a second time because input made only of spaces becomes empty after
        // removeSpaces.
        if (isAnyEmpty(cardNo)) {
            return "";
        }

        if (cardNo.length() > 19) {
            // Input longer than 19 characters loses its extra tail before grouping.
            cardNo = cardNo.substring(0, 19);
        }

        char[] chars = cardNo.toCharArray();
        String result = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            // A space goes before indexes 4, 8, 12 and 16, so 19 digits become "1234 5678 9012
            // 3456 789" with no trailing space.
            if (i != 0 && i % 4 == 0) {
                sb.append(" ");
            }
            sb.append(chars[i]);
        }
        result = sb.toString();
        return result;
    }

    /**
     * 银行卡号隐藏中间部分，第5至12位替换为*。
     */
    public static String maskCardNo(String cardNo) {
        cardNo = Util.removeSpaces(cardNo);

        if (!Util.isCardNoLengthValid(cardNo)) {
            return "";
        }

        StringBuilder sb = new StringBuilder(cardNo);
        // Indexes 4 to 11 become eight stars and the length is kept, e.g. "6222020012345678"
        // becomes "6222********5678".
        sb.replace(4, 12, "********");
        return sb.toString();
    }

    /**
     * 手机号隐藏中间部分，显示 前三位，*****，后三位
     *
     * @param mobile 手机号
     */
    public static String maskMobile(String mobile) {
        mobile = Util.removeSpaces(mobile);

        if (!Util.isMobileValid(mobile)) {
            return "";
        }
        // For "13812345678" the result is "138 ***** 678", with spaces around the stars.
        String ret = mobile.substring(0, 3) + " ***** " + mobile.substring(mobile.length() - 3);
        return ret;
    }

    /**
     * 验证手机号是否合法，手机号不能为空，长度必须为11，且符合号段格式
     */
    public static boolean isMobileValid(String mobile) {
        if (isAnyEmpty(mobile) || mobile.length() != 11) {
            return false;
        }

        // A three-character prefix from the listed groups plus exactly eight digits makes the 11
        // characters that the length check demands; the pattern is compiled again on every call.
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 获取json串中的子节点值
     */
    public static String getJsonString(JSONObject json, String key) {
        try {
            // A null json, an empty key or a missing key gives "", and a JSONException is also
            // turned into "", so callers never get null from here.
            if (null != json && !isAnyEmpty(key) && json.has(key)) {
                return json.getString(key);
            }
            return "";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 解析支付权限列表
     */
    public static ArrayList<PayCardAuthority> parsePayCardAuthorities(JSONArray array) {
        // A null array gives null, not an empty list; if an element fails to parse, the items
        // already added are returned.
        ArrayList<PayCardAuthority> list = null;
        if (null != array) {
            try {
                list = new ArrayList<PayCardAuthority>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject card = array.getJSONObject(i);
                    PayCardAuthority item = new PayCardAuthority();
                    item.setAuthority(Util.getJsonString(card, "PAYTYPECODE"));
                    list.add(item);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 01标志为真。其他标志均为假
     */
    public static boolean isFlagEnabled(String flag) {
        // Only the exact string "01" counts as enabled; null and every other value give false.
        if ("01".equals(flag)) {
            return true;
        }
        return false;
    }

    /**
     * 转BigDecimal类型，默认0.
     */
    public static BigDecimal toBigDecimal(String str) {
        if (TextUtils.isEmpty(str)) {
            return BigDecimal.ZERO;
        }

        // Null or "" becomes zero, but a malformed number makes the BigDecimal constructor throw
        // NumberFormatException to the caller.
        return new BigDecimal(str);
    }

    /**
     * 获取竖线前面内容
     */
    public static String getPipeHead(String str) {
        if (isAnyEmpty(str)) {
            return "";
        }

        if (str.indexOf("|") == -1) {
            return str;
        }

        // Cuts at the first pipe only: "a|b|c" gives "a", and a string without a pipe comes back
        // whole.
        return str.substring(0, str.indexOf("|"));
    }

    /**
     * Same logic as getPipeHead, used for the card-name matching below.
     */
    public static String getPipeHeadOrSelf(String str) {
        if (isAnyEmpty(str)) {
            return "";
        }

        if (str.indexOf("|") == -1) {
            return str;
        }

        return str.substring(0, str.indexOf("|"));
    }

    /**
     * 获取竖线后面内容
     */
    public static String getPipeTail(String str) {
        if (isAnyEmpty(str)) {
            return "";
        }

        if (str.indexOf("|") == -1) {
            return str;
        }

        // Keeps everything after the first pipe: "a|b|c" gives "b|c" and "a|" gives ""; without a
        // pipe the whole string is returned.
        return str.substring(str.indexOf("|") + 1);
    }

    public static String getSystemCardAmount(int isType, String accountType, String accountNumber) {
        try {
            String result = "0.00";
            List<SystemCardInfo> SysCardInfoList = null;
            // A non-empty accountType, or null, selects the list stored from "resultList"; only ""
            // selects the list from "defaultList".
            if (!"".equals(accountType)) {
                SysCardInfoList = SystemParametersInfo.getInstance().getCardList();
            } else {
                SysCardInfoList = SystemParametersInfo.getInstance().getCreditCardList();
            }
            if (SysCardInfoList != null) {
                String cardNo = getPipeHeadOrSelf(accountNumber);
                for (int i = 0; i < SysCardInfoList.size(); i++) {
                    SystemCardInfo sysCard = SysCardInfoList.get(i);
                    String sysCardNo = sysCard.getCardName();
                    String sysCardType = sysCard.getCardNumber();
                    // The first entry whose name matches the account's part before the pipe and
                    // whose getCardNumber is "01" decides the result; isType 0 gives the balance,
                    // 1 gives the limit, and any other value keeps "0.00".
                    if (cardNo.equals(getPipeHeadOrSelf(sysCardNo)) && "01".equals(sysCardType)) {
                        if (isType == 0) {
                            result = sysCard.getBalance();
                        } else if (isType == 1) {
                            result = sysCard.getCardLimit();
                        }
                        return result;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Any exception during the lookup also gives "0.00".
            return "0.00";
        }
    }

    public static String toColoredHtml(String color, String string) {
        // Neither argument is escaped: ("#FF0000", "10.00") gives "<font
        // color='#FF0000'>10.00</font>".
        return "<font color='" + color + "'>" + string + "</font>";
    }

    /**
     * 清空订单及卡信息，并通知支付结果
     */
    public static void resetPayState(String payState) {
        try {
            // The shared order and card state is cleared before the listener runs, so the listener
            // already sees the reset state.
            OrderInfo.getInstance().reset();
            Parameters.bankCard = null;
            Parameters.isSmsSent = false;
            Parameters.creditCard = null;

            if (Parameters.payListener != null) {
                Parameters.payListener.onPayResult(payState);
            }
        } catch (Exception e) {
            // If a reset step throws, the listener below that step is never called and the
            // exception is only logged.
            LoggerUtil.logException(e);
        }
    }

    /**
     * 退出交易：重置状态、关闭所有页面并重置session
     */

    public static void resetAndExit() {
        // Reports result "02" first, then closes the tracked activities, and finally resets the
        // session.
        resetPayState("02");
        PayActivityManager.getInstance().finishAll();
        resetSession();
    }

    public static String getSystemCardDesc(String accountType, CardInfo cardInfo) {
        try {
            String result = "";
            List<SystemCardInfo> SysCardInfoList = null;
            if (!"".equals(accountType)) {
                SysCardInfoList = SystemParametersInfo.getInstance().getCardList();
            } else {
                SysCardInfoList = SystemParametersInfo.getInstance().getCreditCardList();
            }
            if (SysCardInfoList != null) {
                // A null cardInfo throws here; the catch logs it and returns "".
                String cardNo = getPipeHeadOrSelf(cardInfo.getCardType());
                for (int i = 0; i < SysCardInfoList.size(); i++) {
                    SystemCardInfo sysCard = SysCardInfoList.get(i);
                    String sysCardNo = sysCard.getCardName();
                    String sysCardType = sysCard.getCardNumber();
                    if (cardNo.equals(getPipeHeadOrSelf(sysCardNo)) && "01".equals(sysCardType)) {
                        return sysCard.getCardType();
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    /**
     * 重置session
     */
    private static void resetSession() {
        CBSessionManager.reset();
    }

    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();

        // Removing the four hyphens leaves 32 hexadecimal characters.
        return uuid.replace("-", "");
    }

    /**
     * 四个字符划分组，组之间多一个空格
     */
    public static String spaceEveryFour(String str) {
        // The input must have at least four characters, otherwise the first substring throws
        // StringIndexOutOfBoundsException; null throws NullPointerException.
        int length = str.length();

        StringBuilder sb = new StringBuilder();
        int lastLenth = length;
        // 从0开始，每次截取长度为4的子串
        for (int i = 0; ; i += 4) {
            String substring = str.substring(i, i + 4);
            sb.append(substring);
            // 记录截取子串后的长度
            lastLenth -= substring.length();
            // 如果长度小于4，则将剩下的放在末尾并跳出循环
            if (lastLenth < 4) {
                if (lastLenth > 0) {
                    sb.append(" ").append(str.substring(i + 4));
                }
                break;
            } else {
                // 每次拼接子串后添加空格
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    public static String formatCardNoWithSpaces(String cardNum) {
        if (TextUtils.isEmpty(cardNum)) {
            return "";
        }

        // Unlike formatCardNoGrouped, no 19-character limit is applied.
        String replace = cardNum.replaceAll(" ", "");

        if (TextUtils.isEmpty(replace)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        // 第1位、第2位...
        for (int i = 1; i <= replace.length(); i++) {
            // Counting from 1, a space follows every fourth character except the last, so
            // "12345678" gives "1234 5678" with no trailing space.
            if (i % 4 == 0 && i != replace.length()) {
                // 每隔4位加空格
                builder.append(replace.charAt(i - 1) + " ");
            } else {
                // 逐个拼接字符
                builder.append(replace.charAt(i - 1));
            }
        }

        return builder.toString();
    }
}
