/*
 * Empty public class with no fields, methods or behavior.
 */
package com.prirarix.yunjicore.utils;

public class SigningUtils {

}
