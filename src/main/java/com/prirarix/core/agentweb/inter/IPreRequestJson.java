package com.prirarix.core.agentweb.inter;

/**
 * Told of the first http(s) page a web view loads, so the page's data can be fetched ahead.
 */
public interface IPreRequestJson {

    void preLoadJson(String url);
}
