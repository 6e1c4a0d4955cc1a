/*
 * Single-method callback that delivers three typed values together in one call.
 */
package com.prirarix.yunjicore.callback;

public interface OnCommonCallback3<T1,T2,T3> {
    void onResult(T1 t1,T2 t2,T3 t3);
}
