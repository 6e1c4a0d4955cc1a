/*
 * Describes one supported bank by code, name, logo and alias. All fields start as null rather than
 * empty, so readers of the name and logo must handle null until the setters run.
 */
package com.lanvelix.cyberpay.assist.model;

/**
 * 支持的银行信息
 */
public class SupportBanksInfo {
    private String bankCode = null;
    private String bankName = null;
    private String bankLogo = null;
    private String bankAlias = null;

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
