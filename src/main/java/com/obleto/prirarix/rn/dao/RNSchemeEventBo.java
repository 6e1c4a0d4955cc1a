/*
 * Carries a scheme string and a React Native Promise, optionally with the page it came from; the
 * fields are set only in the constructors.
 */
package com.obleto.prirarix.rn.dao;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Promise;

@Keep
public class RNSchemeEventBo {

    public String getFromPage() {
        return fromPage;
    }

    private String fromPage;

    public Promise getPromise() {
        return promise;
    }

    private Promise promise;

    public String getScheme() {
        return scheme;
    }

    private String scheme;

    /**
     * fromPage stays null when this constructor is used.
     */
    public RNSchemeEventBo(String scheme, Promise promise) {
        this.promise = promise;
        this.scheme = scheme;
    }

    public RNSchemeEventBo(String fromPage, String scheme, Promise promise) {
        this.promise = promise;
        this.scheme = scheme;
        this.fromPage = fromPage;
    }
}
