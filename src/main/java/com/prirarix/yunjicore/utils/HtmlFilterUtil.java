/*
 * Strips HTML markup from a string with case-insensitive regexes: whole script and style blocks
 * first, then complete tags, then an unclosed tag fragment. Any exception, including one from null
 * input, is reported to TryCatchAspect and yields "".
 */
package com.prirarix.yunjicore.utils;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HtmlFilterUtil {
    /**
     * Describes the catch clause in stripHtml; set by initJoinPoints from the static block.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("HtmlFilterUtil.java", HtmlFilterUtil.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.HtmlFilterUtil", "java.lang.Exception",
                "<missing>"), 43);
    }

    public static String stripHtml(String content) {
        try {
            // Flag 2 is Pattern.CASE_INSENSITIVE; reluctant quantifiers end each match at the
            // first closing tag, so text between two script blocks survives.
            Pattern pattern = Pattern.compile("<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>", 2);
            Matcher m_script = pattern.matcher(content);
            content = m_script.replaceAll("");
            pattern = Pattern.compile("<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>", 2);
            m_script = pattern.matcher(content);
            content = m_script.replaceAll("");
            // Runs after the block passes, so tags inside script or style are already gone;
            // "<p>Hi</p>" becomes "Hi".
            pattern = Pattern.compile("<[^>]+>", 2);
            m_script = pattern.matcher(content);
            content = m_script.replaceAll("");
            // Drops a '<' that has no closing '>', so "a <b" becomes "a ".
            pattern = Pattern.compile("<[^>]+", 2);
            m_script = pattern.matcher(content);
            String htmlStr = m_script.replaceAll("");
            return htmlStr;
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(exceptionHandlerPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            return "";
        }
    }
}
