/*
 * Generic load callback: onStart when loading begins, onSuccess with the result.
 */
package com.obleto.prirarix.personalized.listener;

public interface LoadCallback2<T> {
    void onStart();
    void onSuccess(T bo);
}
