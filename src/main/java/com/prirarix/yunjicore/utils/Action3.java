package com.prirarix.yunjicore.utils;

/**
 * An action that takes three values.
 */
public interface Action3<T1, T2, T3> {
    void accept(T1 t1, T2 t2, T3 t3);
}
