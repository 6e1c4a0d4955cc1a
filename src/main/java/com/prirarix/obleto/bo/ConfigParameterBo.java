/*
 * Holds configuration limits for how many items diamond and non-diamond members can add, and for
 * the minimum cash withdrawal amount, each with a default.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class ConfigParameterBo implements Serializable {
    private static final long serialVersionUID = -3973512996267808103L;
    /**
     * The defaults 50, 30 and 10 hold unless the fields are filled directly, because no setters
     * exist.
     */
    private int diamondMaxitem = 50; // 钻石会员可添加单品数
    private int nonDiamondMaxitem = 30; // 非钻石会员可添加单品数
    private double minCashMoney = 10; // 最小提现金额

    public double getMinCashMoney() {
        return minCashMoney;
    }

    /**
     * {@link #diamondMaxitem}
     */
    public int getDiamondMaxitem() {
        return diamondMaxitem;
    }

    /**
     * {@link #nonDiamondMaxitem}
     */
    public int getNonDiamondMaxitem() {
        return nonDiamondMaxitem;
    }
}
