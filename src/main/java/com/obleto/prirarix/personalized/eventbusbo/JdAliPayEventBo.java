/*
 * Wraps one success flag set once in the constructor and exposed only through its getter.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class JdAliPayEventBo {

    private boolean jdPaySuccess;

    public JdAliPayEventBo(boolean jdPaySuccess) {
        this.jdPaySuccess = jdPaySuccess;
    }

    public boolean isJdPaySuccess() {
        return jdPaySuccess;
    }
}
