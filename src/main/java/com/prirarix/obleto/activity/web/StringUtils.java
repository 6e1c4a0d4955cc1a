/*
 * Blank-string checks used by FileUtils, plus three catch-clause descriptors built once in the
 * static initializer.
 */
package com.prirarix.obleto.activity.web;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StringUtils {

    private StringUtils() {
        throw new AssertionError();
    }

    public static boolean isBlank(String str){
        // trim drops leading and trailing characters up to U+0020. So null, "", "   " and "\t\n"
        // are all blank, while "a " is not.
        return str == null || "".equals(str.trim());
    }

    public static boolean isNotBlank(String str){
        return !isBlank(str);
    }

    public static JoinPoint.StaticPart exceptionCatchPoint133;
    public static JoinPoint.StaticPart exceptionCatchPoint587;
    public static JoinPoint.StaticPart exceptionCatchPoint696;

    static {
        initJoinPoints();
    }

    /**
     * Builds the three exception-handler descriptors with one Factory bound to this class.
     */
    public static void initJoinPoints() {
        Factory fac = new Factory("StringUtils.java",StringUtils.class);
        exceptionCatchPoint133=fac.makeSJP("exception-handler", fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.StringUtils", "java.io.UnsupportedEncodingException", "e"), 133);
        exceptionCatchPoint587=fac.makeSJP("exception-handler", fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.StringUtils", "java.lang.Exception", "e"), 587);
        exceptionCatchPoint696=fac.makeSJP("exception-handler", fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.StringUtils", "java.lang.Exception", "e"), 696);
    }
}
