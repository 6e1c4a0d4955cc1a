/*
 * Holds the network settings that YJApiNetTools reads through the IBaseNet interface: the base
 * URL, the cache directory, the debug flag and the IUrlRequest callbacks. Values are copied once
 * from a Builder at construction. The Builder defaults urlRequest to IUrlRequest.DEFAULT and debug
 * to false.
 */
package com.obleto.prirarix.bsnet;

import com.obleto.prirarix.bsnet.inter.IBaseNet;
import com.obleto.prirarix.bsnet.inter.IUrlRequest;

import java.io.File;

public class NetToolConfig implements IBaseNet {

    public String baseUrl;

    public File cacheDir;//cache

    /**
     * When true, InterCacheManager also records per-endpoint cache ages through
     * CacheCollectionUtils.
     */
    public boolean debug;//是否debug 方便统计All Http


    @Override
    public IUrlRequest getUrlRequest() {
        return urlRequest;
    }

    public IUrlRequest urlRequest;
    @Override
    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    /**
     * Fields are copied through the Builder's static accessors, so later changes to the Builder do
     * not reach this instance.
     */
    private NetToolConfig(Builder builder) {
        urlRequest=Builder.getUrlRequest(builder);
        baseUrl=Builder.getBaseUrl(builder);
        cacheDir=Builder.getCacheDir(builder);
        debug=Builder.isDebug(builder);
    }

    /**
     * Builder class for building a {@link NetToolConfig}.
     */
    public static final class Builder {
        /**
         * This default applies unless setUrlRequest is called; passing null there stores null.
         */
        public IUrlRequest urlRequest = IUrlRequest.DEFAULT;
        public String baseUrl;
        public File cacheDir;
        /**
         * The Builder has no fluent setter for this flag, so it changes only when the public field
         * is assigned.
         */
        public boolean debug = false;

        public static IUrlRequest getUrlRequest(Builder builder){
            return builder.urlRequest;
        }

        public static String getBaseUrl(Builder builder){
            return builder.baseUrl;
        }

        public static File getCacheDir(Builder builder){
            return builder.cacheDir;
        }

        public static  boolean isDebug(Builder builder){
            return builder.debug;
        }

        public NetToolConfig build() {
            return new NetToolConfig(this);
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setUrlRequest(IUrlRequest urlRequest) {
            this.urlRequest = urlRequest;
            return this;
        }

    }
}
