/*
 * Event object carrying a single public pay-success flag given at construction.
 */
package com.obleto.prirarix.vipperson.eventbo;

public class VipPayDoneUrlEventBo {
    public boolean isPaySuccess;

    public VipPayDoneUrlEventBo(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }
}
