/*
 * Parses and rewrites URL query strings by plain string splitting, except getVid, which reads the
 * vid parameter through Android's Uri parser. Each method catches any Exception and builds an
 * AspectJ join point from its matching static part. It passes that join point to TryCatchAspect,
 * prints the stack trace, and then returns a fallback: either the map built so far or the input
 * string. The static initializer fills the static parts when the class loads, so they exist before
 * any catch block uses them.
 */
package com.prirarix.yunjicore.utils;

import android.net.Uri;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:url解析类
 */
public class URLUtils {

    /**
     * Catch-clause descriptors for the methods below; each names this class, java.lang.Exception
     * and the variable e, and initJoinPoints builds each one once.
     */
    public static JoinPoint.StaticPart parseQueryExceptionPoint; // 异常信息
    public static JoinPoint.StaticPart getVidExceptionPoint; // 异常信息
    public static JoinPoint.StaticPart normalizeQueryExceptionPoint; // 异常信息

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("URLUtils.java", URLUtils.class);
        getVidExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.URLUtils", "java.lang.Exception", "e"), 34);
        parseQueryExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.URLUtils", "java.lang.Exception", "e"), 61);
        normalizeQueryExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.URLUtils", "java.lang.Exception", "e"), 93);
    }

    public static Map<String, String> parseQueryParams(String queryStr) {
        Map<String, String> maps = new HashMap<>();
        try {
            // A null queryStr passes this check and then fails on substring, so the catch returns
            // an empty map.
            if (!"".equals(queryStr)) {
                // Drops everything up to and including the first '?'; with no '?' indexOf gives
                // -1, so the whole string is treated as the query.
                queryStr = queryStr.substring(queryStr.indexOf('?') + 1);
                String[] queryArray = queryStr.split("&");
                for (String q : queryArray) {
                    // The limit of 2 keeps any later '=' inside the value, so b=x=y maps b to x=y;
                    // a segment with no '=' yields one element, qstring[1] throws, and the catch
                    // returns only the pairs added before it.
                    String[] qstring = q.split("=", 2);
                    maps.put(qstring[0], qstring[1]);
                }
            }
        } catch (Exception e) {
            JoinPoint join = Factory.makeJP(parseQueryExceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(join);
            e.printStackTrace();
        }
        return maps;
    }

    public static String getVid(String url) {
        String vid = url;
        try {
            if (StringUtils.isNullOrEmpty(vid)) {
                vid = "";
            } else if (vid.startsWith("http://") || vid.startsWith("https://")) {
                vid = Uri.parse(vid).getQueryParameter("vid");
            } else {
                //do nothing
            }
        } catch (Exception e) {
            JoinPoint join = Factory.makeJP(getVidExceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(join);
            e.printStackTrace();
        }
        // Falls back to the input whenever no vid was found: an http or https URL whose query
        // lacks vid gets null from getQueryParameter, so the full URL comes back, and input
        // without either prefix is returned as is.
        if (StringUtils.isNullOrEmpty(vid)) {
            vid = url;
        }
        return vid;
    }

    public static String dedupeQueryParams(String url) {
        try {
            if (!"".equals(url)) {
                // Only the text between the first and second '?' is read; with no '?' urls[1]
                // throws and the catch returns the input unchanged.
                String[] urls = url.split("\\?");
                String[] urlQueryList = urls[1].split("&");
                Map<String, String> vidQueryMap = new HashMap<>();
                for (String q : urlQueryList) {
                    String[] qstring = q.split("=", 2);
                    // A repeated key overwrites the earlier one, so x=1&x=3 keeps x=3; the rebuilt
                    // query follows HashMap iteration order, not the input order.
                    vidQueryMap.put(qstring[0], qstring[1]);
                }

                String params = "";
                for (String vidKey : vidQueryMap.keySet()) {
                    if (StringUtils.isNotEmptyObject(params)) {
                        params += "&";
                    }

                    params += vidKey + "=" + vidQueryMap.get(vidKey);
                }

                url = urls[0] + "?" + params;
            }
        } catch (Exception e) {
            JoinPoint join = Factory.makeJP(normalizeQueryExceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(join);
            e.printStackTrace();
        }

        return url;
    }
}
