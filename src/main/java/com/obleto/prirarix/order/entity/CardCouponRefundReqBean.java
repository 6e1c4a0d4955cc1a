package com.obleto.prirarix.order.entity;

import java.io.Serializable;

/**
 * One card coupon handed back with an after-sale request: its card number, its card status and
 * the barcode of the goods it came with. The request body sends the chosen list as it stands.
 */
public class CardCouponRefundReqBean implements Serializable {
    private String cardNo;
    private String status;
    private String barcode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
