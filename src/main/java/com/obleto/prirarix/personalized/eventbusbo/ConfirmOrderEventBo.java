/*
 * Carries a single confirm-order request string; the constructor sets it and only a getter reads
 * it.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class ConfirmOrderEventBo {

    private String confirmReqStr;   //确认订单的请求集合

    public String getConfirmReqStr() {
        return confirmReqStr;
    }

    public ConfirmOrderEventBo(String confirmReqStr) {
        this.confirmReqStr = confirmReqStr;
    }
}
