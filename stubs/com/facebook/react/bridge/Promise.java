// Stand-in for React Native's Promise (the JS engine is not rebuilt here): settles a JS call with a value or an error.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(String code, Throwable throwable);

    void reject(Throwable throwable);
}
