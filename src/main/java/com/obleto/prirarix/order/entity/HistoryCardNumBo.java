/*
 * A Serializable holder for a bank name, a card number and an int resource id.
 */
package com.obleto.prirarix.order.entity;

import java.io.Serializable;

/**
 * 功能描述:绑卡
 */
public class HistoryCardNumBo implements Serializable {

    private String bankName;
    private String cardNum;
    private int resId;

    /**
     * Takes resId first, then bankName. cardNum is not set here and stays null until setCardNum is
     * called.
     */
    public HistoryCardNumBo(int resId, String bankName){

        this.resId = resId;
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getResId() {
        return resId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
