/*
 * Wraps one success flag fixed by the constructor and read through isUnionPaySuccess; no setter
 * exists.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class UnionPayEventBo {

    private boolean unionPaySuccess;

    public UnionPayEventBo(boolean unionPaySuccess) {
        this.unionPaySuccess = unionPaySuccess;
    }

    public boolean isUnionPaySuccess() {
        return unionPaySuccess;
    }
}
