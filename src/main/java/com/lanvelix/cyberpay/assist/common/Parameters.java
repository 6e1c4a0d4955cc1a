/*
 * Holds the payment session's state as public static fields that any class can read or write, with
 * no synchronization. The string fields start empty rather than null, except the few assigned
 * later.
 */
package com.lanvelix.cyberpay.assist.common;

import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.lanvelix.cyberpay.assist.model.CardInfo;

/**
 * 存储相关参数信息
 */
public class Parameters {

    public static String userId = "";

    public static String token = "";


    /**
     * 上次刷新时间
     */
    public static long startTime = 0;


    public static boolean ready = true;

    public static String payMode = "3";
    /**
     * 订单号
     */
    public static String orderNo = "";


    /**
     * 商户号
     */
    public static String merchantId = "";
    /**
     * 用户是否已登录
     */
    public static boolean isLoggedIn;

    /**
     * 是否支付中
     */
    public static boolean isPaying;

    public static CyberPayListener payListener;
    /**
     * Unlike the strings above, phoneNumber and sessionId start as null until something assigns
     * them.
     */
    public static String phoneNumber;
    public static String sessionId;

    public static CardInfo bankCard;
    public static CardInfo creditCard;

    /**
     * 输入短信验证码
     */
    public static String smsCode = "";
    /**
     * 短信是否已发出
     */
    public static boolean isSmsSent;
}
