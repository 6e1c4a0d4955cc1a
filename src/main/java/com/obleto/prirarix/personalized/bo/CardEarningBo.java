/*
 * Holds earnings figures: four income totals as public fields with accessors, and today's and this
 * month's card stats inside a nested CardOne.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CardEarningBo extends BaseYJBo {
    /**
     * Has no setter, so it can only be filled by writing the field directly; while it is null,
     * every getter backed by CardOne reads 0.0.
     */
    private CardOne data;
    public double thisMoneyIncome;
    public double todayIncome;
    public double totalIncome;
    public double unaccIn;

    public static class CardOne {
        public double monthMoney;
        public double todayMoney;
        public double todayPv;
        public double todayorder;
    }

    /**
     * Copies data into a local before the null check, then returns monthMoney or 0.0; to callers,
     * a missing block and a true zero look the same.
     */
    public double getMonthMoney() {
        CardOne cardOne = this.data;
        return cardOne == null ? 0.0d : cardOne.monthMoney;
    }

    public double getThisMoneyIncome() {
        return this.thisMoneyIncome;
    }

    public double getTodayIncome() {
        return this.todayIncome;
    }

    public double getTodayMoney() {
        CardOne cardOne = this.data;
        return cardOne == null ? 0.0d : cardOne.todayMoney;
    }

    public double getTodayPv() {
        CardOne cardOne = this.data;
        return cardOne == null ? 0.0d : cardOne.todayPv;
    }

    public double getTodayorder() {
        CardOne cardOne = this.data;
        return cardOne == null ? 0.0d : cardOne.todayorder;
    }

    public double getTotalIncome() {
        return this.totalIncome;
    }

    public double getUnaccIn() {
        return this.unaccIn;
    }

    public void setThisMoneyIncome(double thisMoneyIncome) {
        this.thisMoneyIncome = thisMoneyIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setUnaccIn(double unaccIn) {
        this.unaccIn = unaccIn;
    }
}
