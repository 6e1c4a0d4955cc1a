/*
 * Collects the values of one cash-out request through setters. The bank fields can also be read
 * back, while user_id, money, pwd and type have setters only, so this code never reads them.
 */
package com.prirarix.obleto.bo;

/**
 * A cash-out request; its fields are the request's parameters, by name.
 */
public class ApplyCashBo extends BaseObject {
    private String user_id;
    /**
     * Kept as a double, so an amount such as 0.1 is stored in binary floating point rather than as
     * an exact decimal.
     */
    private double money;
    /**
     * Write-only here, with no getter.
     */
    private String pwd;
    private int type;
    private String bank;
    private String bankNo;
    private String cardHolder;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }
}
