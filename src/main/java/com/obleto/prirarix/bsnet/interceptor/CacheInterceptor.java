/*
 * OkHttp interceptor that hands every call to the shared InterCacheManager instance. It passes
 * along this interceptor's cache mode and isTry flag and returns whatever response that manager
 * produces.
 */
package com.obleto.prirarix.bsnet.interceptor;

import com.obleto.prirarix.bsnet.InterCacheManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 将请求交给 {@link InterCacheManager} 按缓存方式处理
 */
public class CacheInterceptor implements Interceptor {

    /** 缓存方式，见 {@link InterCacheManager} */
    public int cacheMode;

    /**
     * 主要针对Post请求   如果需要Post缓存，可以设置为true。
     * 默认是true。
     */
    public boolean isTry = true;

    /**
     * Defaults to cache mode 0, with isTry left true.
     */
    public CacheInterceptor() {
        this.cacheMode = 0;
    }


    /**
     *
     * @param cacheMode {@link InterCacheManager}
     * @param isTry TRUE:强制处理非POST方式以外的请求缓存
     *
     */
    public CacheInterceptor(int cacheMode, boolean isTry) {
        this.cacheMode = cacheMode;
        this.isTry = isTry;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The fields are read on every call, so changing them affects only later requests.
        return InterCacheManager.getInstance().interceptRequest(chain, cacheMode, isTry);
    }

}
