/*
 * Declares an empty class with no members.
 */
package com.prirarix.yunjicore.utils;

public class UnreadMsgUtils {
}
