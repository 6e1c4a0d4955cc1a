/*
 * Event object carrying a single public pay-success flag given at construction.
 */
package com.obleto.prirarix.vipperson.bo;

public class VipPayStateEventBo {
    public boolean isPaySuccess;

    public VipPayStateEventBo(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }
}
