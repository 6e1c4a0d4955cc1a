package com.prirarix.yunjicore.apache;

/**
 * The project's name for Apache Commons Text's escaping helpers (unescapeJava and the rest).
 */
public class StringEscapeUtils extends org.apache.commons.text.StringEscapeUtils {
}
