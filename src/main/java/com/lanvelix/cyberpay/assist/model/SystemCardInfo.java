/*
 * Describes one card entry with code, name, number, balance, limit and status, all kept as strings
 * that default to empty. The balance and limit getters normalise through BigDecimal and store
 * "0.00" back into the field when the value is empty.
 */
package com.lanvelix.cyberpay.assist.model;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 支持的支付卡信息
 */
public class SystemCardInfo {
    private String cardCode = "";
    private String cardName = "";
    private String cardNumber = "";
    private String balance = "";
    private String cardLimit = "";
    private String cardStatus = "";

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Empty or null becomes "0.00" in the field itself. Non-numeric text throws
     * NumberFormatException, while "20.5" returns "20.5".
     */
    public String getBalance() {
        if (TextUtils.isEmpty(balance)) {
            balance = "0.00";
        }
        return new BigDecimal(balance).toString();
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Same rule as getBalance, applied to the limit.
     */
    public String getCardLimit() {
        if (TextUtils.isEmpty(cardLimit)) {
            cardLimit = "0.00";
        }
        return new BigDecimal(cardLimit).toString();
    }

    public void setCardLimit(String cardLimit) {
        this.cardLimit = cardLimit;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
