/*
 * Holds a single private success boolean with no setter, so the constructor's value never changes.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class JdPayEventBo {

    private boolean jdPaySuccess;

    public JdPayEventBo(boolean jdPaySuccess) {
        this.jdPaySuccess = jdPaySuccess;
    }

    public boolean isJdPaySuccess() {
        return jdPaySuccess;
    }
}
