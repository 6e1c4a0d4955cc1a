/*
 * Serializable holder pairing a card number with a bank name and a resource id.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class HistoryCardNumBo implements Serializable {

    private String cardNum;
    private String bankName;
    private int resId;

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getBankName() {
        return bankName;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Sets only resId and bankName, so cardNum stays null until setCardNum is called.
     */
    public HistoryCardNumBo(int resId, String bankName) {
        this.resId = resId;
        this.bankName = bankName;
    }
}
