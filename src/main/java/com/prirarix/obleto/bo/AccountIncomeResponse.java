/*
 * Carries an account's income figures for today, this week, this month, last month and in total as
 * doubles, together with a list of IncomeBo entries. Each value has a plain getter and setter, and
 * no method derives one figure from another.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class AccountIncomeResponse extends BaseObject {
    /**
     * The amounts are doubles, so sums of many entries can carry binary rounding error; nothing
     * here rounds or formats them for display.
     */
    private double todayIncome; // 今日收益
    private double totalIncome; // 总收益
    private double thisMoneyIncome; // 本月收益
    private double lastMoneyIncome; // 上月收益
    private double thisWeekIncome; // 本周收益
    /**
     * This list is not created lazily, so getIncomeList returns null until setIncomeList is
     * called, and callers that iterate it must check for that.
     */
    private List<IncomeBo> incomeList; // 收益列表

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getThisMoneyIncome() {
        return thisMoneyIncome;
    }

    public void setThisMoneyIncome(double thisMoneyIncome) {
        this.thisMoneyIncome = thisMoneyIncome;
    }

    public double getLastMoneyIncome() {
        return lastMoneyIncome;
    }

    public void setLastMoneyIncome(double lastMoneyIncome) {
        this.lastMoneyIncome = lastMoneyIncome;
    }

    public double getThisWeekIncome() {
        return thisWeekIncome;
    }

    public void setThisWeekIncome(double thisWeekIncome) {
        this.thisWeekIncome = thisWeekIncome;
    }

    public List<IncomeBo> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<IncomeBo> incomeList) {
        this.incomeList = incomeList;
    }
}
