/*
 * Rewrites the Cache-Control headers of okhttp responses per endpoint, so okhttp's cache can serve
 * each endpoint for a configured number of seconds. Callers install per-endpoint ages with
 * setCacheTimes into the static cacheTimes map. Its keys are the last two URL path segments, and
 * getMaxAge returns -1 when no entry applies. interceptRequest and rewriteCacheHeader both proceed
 * the interceptor chain and then replace the headers. interceptRequest also reads the body's code
 * through parseErrorCode to decide whether to fetch again with FORCE_NETWORK. Exceptions are
 * reported to TryCatchAspect and then handled locally, without being thrown.
 */
package com.obleto.prirarix.bsnet;

import android.text.TextUtils;

import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class InterCacheManager {

    /**
     * Volatile, so double-checked locking in getInstance publishes a fully constructed instance to
     * other threads.
     */
    public static volatile InterCacheManager instance;

    private InterCacheManager() {
    }

    public static InterCacheManager getInstance() {
        if (instance == null) {
            synchronized (InterCacheManager.class) {
                if (instance == null) {
                    instance = new InterCacheManager();
                }
            }
        }
        return instance;
    }

    static {
        preClinit();
    }

    /**
     * Runs from the static initializer and builds one exception-handler static part for each
     * method's catch block.
     */
    public static void preClinit() {
        Factory factory = new Factory("InterCacheManager.java", InterCacheManager.class);
        rewriteCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.InterCacheManager", "java.lang.Exception", "e"), 124);
        interceptCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.InterCacheManager", "java.lang.Exception", "e"), 212);
        parseCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.InterCacheManager", "java.lang.Exception", "e"), 276);
        keyCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.InterCacheManager", "java.lang.Exception", "e"), 332);
    }

    /**
     * The chain is proceeded first, then the header is chosen. A configured age for this URL
     * replaces maxAge and takes the max-age branch even when isGet is true. Example: maxAge 30,
     * isGet true and cacheTimes "user/info"→300 give "public, max-age=300". With no entry and
     * isGet true, the header becomes "public, no-cache".
     */
    public Response rewriteCacheHeader(Interceptor.Chain chain, int maxAge, boolean isGet) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        try {
            int max = maxAge;
            String url = request.url().url().toString();
            int age = getMaxAge(url);
            if (age > -1) {//保持请求时长都有效，会出现步一致的情况
                max = age;
                isGet = false;
            }
            if (!isGet) {
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + max).build();
            } else {
                response = response
                        .newBuilder()
                        .header("Cache-Control", "public, no-cache")
                        .removeHeader("Pragma").build();
            }
            return response;
        } catch (Exception e) {
            // On failure the response is returned as received from the chain, so the call itself
            // still completes.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(rewriteCatchPoint, this, null, e));
            e.printStackTrace();
            return response;
        }
    }

    /**
     * 获取缓存时长
     *
     * @param url
     * @return
     */
    public final int getMaxAge(String url) {
        // -1 means no configured age, and an empty map skips key extraction. A stored 0 is
        // returned as 0, which callers treat as configured because they test age > -1.
        int age = -1;

            if (!cacheTimes.isEmpty()) {
                String key = extractUrlKey(url);
                if (!TextUtils.isEmpty(key) && cacheTimes.containsKey(key)) {
                    Integer ageInter = cacheTimes.get(key);
                    if (ageInter != null) {
                        age = ageInter;
                    }
                }
            }

        return age;
    }

    public static JoinPoint.StaticPart rewriteCatchPoint;

    /**
     * Static, so it is shared by every caller. setCacheTimes replaces its contents wholesale.
     */
    public static HashMap<String, Integer> cacheTimes = new HashMap<>();

    /**
     * 设置各接口的缓存时长，map为空时不做处理
     *
     * @param map key为url最后两段路径，value为缓存秒数
     */
    public void setCacheTimes(Map<String, Integer> map) {
        // A null or empty map leaves the previous configuration in place, so this method cannot
        // clear it.
        if (map != null && !map.isEmpty()) {
            cacheTimes.clear();
            cacheTimes.putAll(map);
        }
    }

    /**
     * 判断内存缓存是否为空
     *
     * @return true ？ 空 : 非空
     */
    public boolean isEmpty() {
        return cacheTimes.size() == 0;
    }

    /**
     * 针对okHttp3的拦截方法，根据配置拦截请求http的响应
     *
     * @param chain    okhttp3.Interceptor.Chain
     * @param maxAge   默认的请求时长
     * @param isGet    为true且响应带错误码时强制走网络
     * @return Response
     * @throws IOException
     */
    public Response interceptRequest(Interceptor.Chain chain, int maxAge, boolean isGet) throws IOException {
        try {
            Request request = chain.request();
            String method = request.url().url().toString();

            CacheControl noCache = new CacheControl.Builder().noCache().build();
            request.newBuilder().cacheControl(noCache);

            Response response = chain.proceed(request);

            // parseErrorCode buffers the whole body and reads only clones of it, so the response
            // body is still readable downstream.
            int errorCode = parseErrorCode(response);//解析是否有错误信息
            int age = getMaxAge(method);
            String cache = "";
            // With a configured age, the header is fixed at that age and isGet is recomputed from
            // the cached copy. No cached copy, or a cached copy whose Cache-Control is empty or
            // identical, keeps the cache. A different cached policy sets errorCode -1 and isGet
            // true, so the response is fetched again. Example: age 300 with a cached "public,
            // max-age=60" forces a network fetch.
            if (age > -1) {
                cache = "public, max-age=" + age;
                Response responseCache = response.cacheResponse();
                //设置最新时间失效策略
                if (responseCache != null) {
                    String oldControl = responseCache.headers().get("Cache-Control");
                    if (TextUtils.isEmpty(oldControl) || cache.equals(oldControl)) {//相同策略读取了之前的缓存，或者没有策略
                        maxAge = age;
                        isGet = false;
                    } else {
                        errorCode = -1;
                        maxAge = age;
                        isGet = true;
                    }
                } else {
                    maxAge = age;
                    isGet = false;
                }
            }

            //debug状态存储这一次缓存过的请求，非debug无用
            if (YJApiNetTools.getInstance().getNetConfig().isDebug()) {
                CacheCollectionUtils.cacheResponse(method, response);
            }

            //主要逻辑：1、正常状态下使用配置的缓存，失败则加载缓存（为空则使用初始缓存，即代码设置的maxAge）
            if (errorCode != 0 && isGet) {
                if (maxAge > 0) {//不进行缓存则不用忽略缓存，多线程也不需要，每个接口每次均需要 要设置忽略缓存
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                    // The first response is closed before proceeding again, so its body and
                    // connection are released.
                    response.close();
                    response = chain.proceed(request);
                }
            } else {
                // Uses the configured header when an age was found; otherwise maxAge is used, so
                // maxAge 60 gives "public, max-age=60".
                String cacheControl = cache;
                if (TextUtils.isEmpty(cacheControl)) {
                    cacheControl = "public, max-age=" + maxAge;
                }

                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl)
                        .build();
            }

            return response;
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(interceptCatchPoint, this, null, e));
            e.printStackTrace();
            // After any failure the original request is proceeded again, so a second call on the
            // chain follows the first.
            return chain.proceed(chain.request());
        }
    }

    public static JoinPoint.StaticPart interceptCatchPoint;
    public static JoinPoint.StaticPart parseCatchPoint;

    /**
     * 解析服务器 返回错误码
     *
     * @param response okhttp3.Response
     * @return -1表示没解析成功 or 正常
     */
    public final int parseErrorCode(Response response){

            // -1 remains when there is no response or body, no code field is present, or parsing
            // fails.
            int result = -1;
            try {
                if (response != null) {
                    Charset UTF8 = Charset.forName("UTF-8");

                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        BufferedSource source = responseBody.source();
                        // Loads the full body into the source's own buffer without consuming it.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();

                        // When the body is gzip-encoded, a clone of the buffer is inflated into a
                        // new buffer. The original compressed bytes stay in place for later
                        // consumers.
                        if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {//针对 header中有 gzip://服务器支持Gzip压缩时，读取的是压缩后，需要先解压
                            GzipSource gzippedResponseBody = null;
                            try {
                                gzippedResponseBody = new GzipSource(buffer.clone());
                                buffer = new Buffer();
                                buffer.writeAll(gzippedResponseBody);
                            } finally {
                                if (gzippedResponseBody != null) {
                                    gzippedResponseBody.close();
                                }
                            }
                        }

                        MediaType contentType = responseBody.contentType();
                        Charset charset = UTF8;
                        if (contentType != null) {
                            charset = contentType.charset(UTF8);
                        }

                        String bodyString = buffer.clone().readString(charset);
                        // A substring test runs before JSON parsing. When both keys are present,
                        // "code" is read last and wins, so {"errorCode":0,"code":200} yields 200.
                        // A body that is not JSON, or a value that is not numeric, throws, is
                        // logged, and leaves -1.
                        boolean isError = bodyString.contains("errorCode") || bodyString.contains("code");

                        if (!TextUtils.isEmpty(bodyString) && isError) {
                            JSONObject json = new JSONObject(bodyString);
                            if (json.has("errorCode")) result = json.getInt("errorCode");
                            if (json.has("code")) result = json.getInt("code");
                        }
                    }
                }
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(parseCatchPoint, this, null, e));
                e.printStackTrace();
                LogUtils.setLog("CacheInterceptor=", e);
            }
            // -1000 is mapped to 0, so interceptRequest does not fetch again for it.
            if (result == -1000) result = 0;

            return result;

    }

    public static JoinPoint.StaticPart keyCatchPoint;

    /**
     * 取url路径的最后两段作为key
     *
     * @param url 请求地址
     * @return 形如 "a/b" 的key，取不到时为空串
     */
    public final String extractUrlKey(String url) {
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
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(keyCatchPoint, this, null, e));
            e.printStackTrace();
        }
        return result;
    }
}
