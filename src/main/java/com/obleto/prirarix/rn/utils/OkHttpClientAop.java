/*
 * Intercepts two OkHttp join points through AspectJ. After an OkHttpClient.Builder constructor
 * runs, the new builder is passed to OkHttpClientProvider.enableTls12OnPreLollipop. Around
 * HttpUrl.Builder.parse, a URL argument that begins with "://" is rewritten before the real parse
 * proceeds. The two advices share no state.
 */
package com.obleto.prirarix.rn.utils;

import android.text.TextUtils;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.obleto.prirarix.log.YjLog;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class OkHttpClientAop {
    private static final String TAG = "OkHttpClientAop";

    /**
     * Bound to the constructor pointcut below, so getTarget() is the builder that was just
     * constructed; it is cast directly to OkHttpClient.Builder.
     */
    @After("builder()")
    public void newBuilderAfter(JoinPoint joinPoint) {
        OkHttpClientProvider.enableTls12OnPreLollipop((OkHttpClient.Builder) joinPoint.getTarget());
    }

    @Pointcut("execution(okhttp3.OkHttpClient.Builder.new(..))")//切入点（方法 构造）
    public void builder() {
    }

    @Around("execution(* okhttp3.HttpUrl$Builder.parse(..))")
    public Object BuilderParse(ProceedingJoinPoint joinPoint) throws Throwable {

        String baseUrl = "";
        String url = "";
        String newUrl = "";

        try {
            Object[] args = joinPoint.getArgs();
            // Assumes that parse receives the base HttpUrl first and the URL string second. A null
            // base leaves baseUrl empty for the log line.
            HttpUrl baseObj = (HttpUrl) args[0];

            if (baseObj != null) {
                baseUrl = baseObj.toString();
            }

            url = (String) args[1];

            // a url starting with "://" has lost its scheme, so "http" is put in front of it
            if (!TextUtils.isEmpty(url) && url.toUpperCase().startsWith("://")) {
                newUrl = "http" + url;
                args[1] = newUrl;
            }

            return joinPoint.proceed(args);
        } catch (Throwable e) {
            // Any failure, not only IllegalArgumentException, is rethrown to the caller. Only
            // IllegalArgumentException is logged, with the original and rewritten URLs.
            if (e instanceof IllegalArgumentException) {
                YjLog.appInfoLog(TAG, url + " >>>>> burl = " + baseUrl + " >>>newUrl=" + newUrl);
                YjLog.appInfoLog(TAG, e.getMessage() +" >>>");
            }
            throw e;
        }
    }
}
