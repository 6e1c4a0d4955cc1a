/*
 * Holds a commission amount and its rate as doubles, exposed through plain accessors; nothing ties
 * the two together, so setting one does not update the other.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveCommission implements Serializable {

    // 佣金
    private double commissionValue;
    // 佣金比例
    private double commissionPoint;

    public double getCommissionPoint() {
        return commissionPoint;
    }

    public double getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionPoint(double commissionPoint) {
        this.commissionPoint = commissionPoint;
    }

    public void setCommissionValue(double commissionValue) {
        this.commissionValue = commissionValue;
    }
}
