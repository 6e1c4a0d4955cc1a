/*
 * Holds account income figures, each a double, for today, this week, last month, this month and in
 * total, plus a list of IncomeBo detail rows; it extends BaseYJBo. The day, week and two month
 * periods each have an overall figure and separate self and share figures. Only the overall period
 * figures, the total and the list have setters, so the self and share figures stay 0.0 unless they
 * are assigned without a setter.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.obleto.bo.IncomeBo;

import java.util.List;

public class AccountIncomeResponse extends BaseYJBo{

    /**
     * Today's overall figure; the two fields below hold its self and share parts, and no code here
     * sums them into this value.
     */
    private double todayIncome;
    private double todaySelfIncome;
    private double todayShareIncome;

    private double thisWeekIncome;
    private double thisWeekSelfIncome;
    private double thisWeekShareIncome;

    /**
     * Last month's overall figure, named lastMoneyIncome as its getter and setter spell it; the
     * month groups below follow the same order of overall, self and share.
     */
    private double lastMoneyIncome;
    private double lastMonthSelfIncome;
    private double lastMonthShareIncome;

    private double thisMoneyIncome;
    private double thisMonthSelfIncome;
    private double thisMonthShareIncome;

    /**
     * Stored as given; nothing here derives it from the period figures.
     */
    private double totalIncome;

    private List<IncomeBo> incomeList; //订单明细

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object; null
     * until setIncomeList runs.
     */
    public List<IncomeBo> getIncomeList() {
        return incomeList;
    }

    public double getLastMoneyIncome() {
        return lastMoneyIncome;
    }

    public double getLastMonthSelfIncome() {
        return lastMonthSelfIncome;
    }

    public double getLastMonthShareIncome() {
        return lastMonthShareIncome;
    }

    public double getThisMoneyIncome() {
        return thisMoneyIncome;
    }

    public double getThisMonthSelfIncome() {
        return thisMonthSelfIncome;
    }

    public double getThisMonthShareIncome() {
        return thisMonthShareIncome;
    }

    public double getThisWeekIncome() {
        return thisWeekIncome;
    }

    public double getThisWeekSelfIncome() {
        return thisWeekSelfIncome;
    }

    public double getThisWeekShareIncome() {
        return thisWeekShareIncome;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public double getTodaySelfIncome() {
        return todaySelfIncome;
    }

    public double getTodayShareIncome() {
        return todayShareIncome;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setIncomeList(List<IncomeBo> incomeList) {
        this.incomeList = incomeList;
    }

    public void setLastMoneyIncome(double lastMoneyIncome) {
        this.lastMoneyIncome = lastMoneyIncome;
    }

    public void setThisMoneyIncome(double thisMoneyIncome) {
        this.thisMoneyIncome = thisMoneyIncome;
    }

    public void setThisWeekIncome(double thisWeekIncome) {
        this.thisWeekIncome = thisWeekIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }
}
