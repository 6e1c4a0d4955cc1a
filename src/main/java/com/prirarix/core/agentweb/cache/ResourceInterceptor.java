package com.prirarix.core.agentweb.cache;

/**
 * Says which URLs go through the page cache.
 */
public interface ResourceInterceptor {

    /** A resource the page requests: true to load it through the cache. */
    boolean interceptResource(String url);

    /** A page the web view opens: true to count it as the page its resources come from. */
    boolean interceptLink(String url);
}
