/*
 * Read-only entity with two amounts, an applyOrNot flag, an apply day and an id.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CashCheckInfo extends BaseYJBo {
    private double money;
    private double aliPayMoney;
    private int applyOrNot;
    private String applyDay;
    private int id;

    public double getAliPayMoney() {
        return aliPayMoney;
    }

    public String getApplyDay() {
        return applyDay;
    }

    public int getApplyOrNot() {
        return applyOrNot;
    }

    public int getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    @Override
    public String toString() {
        // The text form leaves out id, so two objects that differ only in id print the same.
        return "CashCheckInfo{" +
                "money=" + money +
                ", aliPayMoney=" + aliPayMoney +
                ", applyOrNot=" + applyOrNot +
                ", applyDay=" + applyDay +
                '}';
    }
}
