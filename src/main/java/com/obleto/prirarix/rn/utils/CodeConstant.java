/*
 * Declares two static string code constants and nothing else.
 */
package com.obleto.prirarix.rn.utils;

/**
 * @desc rn 错误码配置.
 */
public class CodeConstant {
    public static final String RN_N_01 = "N_110";
    public static final String RN_N_02 = "N_111";
}
