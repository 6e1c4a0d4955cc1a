/*
 * Wraps one success flag fixed at construction. The parameter named unionPaySuccess fills
 * freePaySuccess, and no setter can change it afterward.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * 抽奖、秒杀、红包支付
 */
public class FreePayEventBo {

    private boolean freePaySuccess;

    public FreePayEventBo(boolean unionPaySuccess) {
        this.freePaySuccess = unionPaySuccess;
    }

    public boolean isFreePaySuccess() {
        return freePaySuccess;
    }
}
