package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A shop's account: its balance and income figures and the bank card cash goes to.
 */
public class ShopAccountBo extends BaseYJBo {
    private double accountBalance;
    private double totalIncome;
    private double inDealAmount;
    private double applyCashAmount;
    private double totalCouponAmount;
    private String bankName;
    private String bankCard;
    private String bankUserName;
    /** Whether the balance may be withdrawn now; null when the server does not say. */
    private Boolean canWithdraw;

    public ShopAccountBo() {
    }

    public Boolean getCanWithdraw() {
        return canWithdraw;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getInDealAmount() {
        return inDealAmount;
    }

    public double getApplyCashAmount() {
        return applyCashAmount;
    }

    public double getTotalCouponAmount() {
        return totalCouponAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankUserName() {
        return bankUserName;
    }
}
