/*
 * Carries a success flag and a close-dialog flag, both fixed at construction.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class WXPayPWEventBo {

    private boolean wxPaySuccess;
    /**
     * Defaults to true, so the one-argument constructor always yields true here; only the
     * two-argument form can make it false.
     */
    private boolean closePayDialog = true;

    public WXPayPWEventBo(boolean wxPaySuccess) {
        this.wxPaySuccess = wxPaySuccess;
    }

    public WXPayPWEventBo(boolean wxPaySuccess, boolean closePayDialog) {
        this.wxPaySuccess = wxPaySuccess;
        this.closePayDialog = closePayDialog;
    }

    public boolean isClosePayDialog() {
        return closePayDialog;
    }

    public boolean isWxPaySuccess() {
        return wxPaySuccess;
    }
}
