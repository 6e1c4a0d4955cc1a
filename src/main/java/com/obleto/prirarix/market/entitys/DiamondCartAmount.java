/*
 * Holds four cart amounts as doubles behind getters only; no setter or constructor assigns them,
 * so each stays 0.0 unless set outside these methods.
 */
package com.obleto.prirarix.market.entitys;

public class DiamondCartAmount {

    /**
     * money : 0
     * wuliuFee : 0
     * onOff : 0
     * sumPrice : 0
     */

    private double money;
    private double wuliuFee;
    private double onOff;
    private double sumPrice;

    public double getMoney() {
        return money;
    }

    public double getWuliuFee() {
        return wuliuFee;
    }

    public double getOnOff() {
        return onOff;
    }

    public double getSumPrice() {
        return sumPrice;
    }

}
