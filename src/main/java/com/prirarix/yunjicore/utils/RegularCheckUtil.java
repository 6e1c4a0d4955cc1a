package com.prirarix.yunjicore.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks input, such as a waybill number, against a rule the server sends as a regular expression.
 */
public class RegularCheckUtil {

    private static final RegularCheckUtil INSTANCE = new RegularCheckUtil();

    private RegularCheckUtil() {
    }

    public static RegularCheckUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the whole text matches the rule. With no rule, or one that is no valid expression,
     * every text passes; a null text never does.
     */
    public boolean isMatch(String text, String regex) {
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        if (text == null) {
            return false;
        }
        try {
            return Pattern.matches(regex, text);
        } catch (PatternSyntaxException e) {
            return true;
        }
    }
}
