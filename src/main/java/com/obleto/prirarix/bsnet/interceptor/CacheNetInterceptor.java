/*
 * OkHttp interceptor that delegates to the shared InterCacheManager's rewriteCacheHeader. It
 * passes the same cacheMode and isTry pair that CacheInterceptor passes to interceptRequest.
 */
package com.obleto.prirarix.bsnet.interceptor;

import com.obleto.prirarix.bsnet.InterCacheManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 头信息改写
 */
public class CacheNetInterceptor implements Interceptor {

    public int cacheMode;
    public boolean isTry = true;

    /**
     * Defaults to cache mode 0, with isTry left true.
     */
    public CacheNetInterceptor(){
        this.cacheMode = 0;
    }

    public CacheNetInterceptor(int cacheMode, boolean isTry){
        this.cacheMode = cacheMode;
        this.isTry = isTry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return InterCacheManager.getInstance().rewriteCacheHeader(chain, cacheMode, isTry);
    }

}
