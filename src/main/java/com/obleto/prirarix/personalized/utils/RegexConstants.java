/*
 * Holds the password pattern: 6 to 18 ASCII letters or digits.
 */
package com.obleto.prirarix.personalized.utils;

public final class RegexConstants {
    // 密码正则
    public static final String REGEX_PWD = "^[A-Za-z0-9]{6,18}$";
}
