package com.prirarix.core.agentweb.cache;

/**
 * NORMAL follows the server's cache headers; FORCE answers from the cache whenever it holds the
 * resource, however old.
 */
public enum CacheType {
    NORMAL,
    FORCE
}
