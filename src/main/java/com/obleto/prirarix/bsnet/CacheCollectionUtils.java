/*
 * Collects, per endpoint, the largest max-age seen on responses that okhttp answered with a cache
 * response, and stores them in the static cacheAges map. Keys are the last two URL path segments
 * produced by extractUrlKey. Values are the text after the last '=' in the response's
 * Cache-Control header. InterCacheManager feeds it only while the net config is in debug mode.
 */
package com.obleto.prirarix.bsnet;

import android.text.TextUtils;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.HashMap;

import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 缓存收集工具类
 */
public class CacheCollectionUtils {
    /**
     * Maps an endpoint key such as "user/info" to a max-age in seconds kept as a string. Entries
     * are only added or raised here, never removed.
     */
    public static HashMap<String, String> cacheAges = new HashMap<>();

    static {
        preClinit();
    }

    /**
     * Runs from the static initializer and builds the static part that extractUrlKey reports to
     * TryCatchAspect on failure.
     */
    public static void preClinit() {
        Factory factory = new Factory("CacheCollectionUtils.java", CacheCollectionUtils.class);
        catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.CacheCollectionUtils", "java.lang.Exception", "e"), 117);
    }

    public static void cacheResponse(String url, Response response)  {

            // Only responses for which okhttp reports a cache response are recorded.
            if (response.cacheResponse() != null) {

                String cache = response.headers().get("Cache-Control");//本次响应由缓存控制时才会去处理其缓存时间
                // "public, no-cache" is the header that InterCacheManager.rewriteCacheHeader
                // writes when it keeps caching off, so those responses are skipped.
                if (!"public, no-cache".equals(cache)) {
                    String key = extractUrlKey(url);
                    if (!TextUtils.isEmpty(key)) {
                        // For "public, max-age=60" this yields "60". A header with no '=' yields
                        // the whole header text, because lastIndexOf returns -1 and -1 + 1 is 0.
                        String age = cache.substring(cache.lastIndexOf("=") + 1);
                        if (cacheAges.containsKey(key)) {
                            // Both values are compared as integers, so "120" replaces a stored
                            // "60" but "30" does not.
                            int oldAge = Integer.parseInt(cacheAges.get(key));
                            int newAge = Integer.parseInt(age);
                            if (newAge > oldAge) {//若出现同一key的响应，取时间较大者进行替换
                                cacheAges.put(key, age);
                            }
                        } else {//不存在则添加
                            cacheAges.put(key, age);
                        }
                    }

                }
            }
    }

    /**
     * 取url路径的最后两段作为key
     *
     * @param url 请求地址
     * @return 形如 "a/b" 的key，取不到时为空串
     */
    public static String extractUrlKey(String url) {
        String result = "";
        try {
            String name = "";
            if (url.indexOf("?") != -1) {
                name = url.substring(0, url.indexOf("?"));
            } else {
                name = url;
            }
            String[] split = name.split("/");
            if (split.length >= 2) {
                String endStr = split[split.length - 1];
                String preEndStr = split[split.length - 2];
                result = preEndStr + "/" + endStr;
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint, null, null, e));
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Assigned by preClinit during class initialization; the declaration carries no initializer,
     * so that value is kept.
     */
    public static JoinPoint.StaticPart catchPoint;
}
