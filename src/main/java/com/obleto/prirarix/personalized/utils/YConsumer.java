/*
 * One-argument callback whose accept may throw any Throwable, checked ones included.
 */
package com.obleto.prirarix.personalized.utils;

public interface YConsumer<T> {

    void accept(T t) throws Throwable;
}
