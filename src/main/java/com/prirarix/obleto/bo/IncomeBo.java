package com.prirarix.obleto.bo;

/**
 * One day's income in AccountIncomeResponse's incomeList.
 */
public class IncomeBo {
    private String incomeDate;
    private double money;

    public String getIncomeDate() {
        return incomeDate;
    }

    public double getMoney() {
        return money;
    }
}
