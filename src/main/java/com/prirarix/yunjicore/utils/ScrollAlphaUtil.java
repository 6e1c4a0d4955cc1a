package com.prirarix.yunjicore.utils;

/**
 * Private constructor and no members, so it cannot be instantiated.
 */
public class  ScrollAlphaUtil {


    private ScrollAlphaUtil() {
    }



}
