/*
 * Serializable record of one payment card, holding its number, holder, bank, validity, limits,
 * balances and per-card authorities, mostly as strings. Nearly every string field starts non-null:
 * most default to empty, cardType to "01", and state, count and limit to "0". The amount and
 * daily-limit getters replace an empty value with "0.00" and store it back in the field, so the
 * first read of either changes the object's state.
 */
package com.lanvelix.cyberpay.assist.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 类的功能描述：交易卡实体
 *
 */

public class CardInfo implements Serializable {
    private String cardId = "";
    private String cardNo = "";
    private String cardHolder = "";
    private String cardType = "01";
    private String phone = "";
    private String bankCode = "";
    private String bankName = "";
    private String branchName = "";
    private String state = "0";
    private String count = "0";
    private String limit = "0";
    private String cardOwner = "";
    private String cardValidity = "";
    private int flag  = 0;
    private String remark = "";

    private String securityCode = "";

    private String tag = "";

    private String availableBalance = "";
    private String creditLimit = "";
    private String amount = "";

    private String note = "";

    private String extra = "";

    private String dailyLimit = "";//日限额
    private boolean selected = false;
    private String pin = "";
    private String sign = "";
    /**
     * Left null until setPayCardAuthorities is called; unlike the string fields it has no non-null
     * default.
     */
    private List<PayCardAuthority> payCardAuthorities;
    public String getCardOwner() {
        return cardOwner;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public String getCardValidity() {
        return cardValidity;
    }

    public void setCardValidity(String cardValidity) {
        this.cardValidity = cardValidity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    /**
     * Returns the amount normalised through BigDecimal. An empty or null value is first written
     * back as "0.00". Any other text must parse as a decimal, or a NumberFormatException reaches
     * the caller. For example "5" comes back as "5" and "0.00" as "0.00".
     */
    public String getAmount() {
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        return new BigDecimal(amount).toString();
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * Unlike getAmount, the stored text is returned as is without BigDecimal parsing, so a
     * non-numeric limit passes through unchanged; only empty or null is turned into "0.00" and
     * kept.
     */
    public String getDailyLimit() {
        if (TextUtils.isEmpty(dailyLimit)) {
            dailyLimit = "0.00";
        }
        return dailyLimit;
    }

    public void setPayCardAuthorities(List<PayCardAuthority> payCardAuthorities) {
        this.payCardAuthorities = payCardAuthorities;
    }
}
