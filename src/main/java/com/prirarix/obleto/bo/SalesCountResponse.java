/*
 * Holds three sales amounts as doubles: total sales, net sales and returned money, each with a
 * plain getter and setter.
 */
package com.prirarix.obleto.bo;

public class SalesCountResponse extends BaseObject {

    private static final long serialVersionUID = -3915634568349793211L;
    private double saleMoney;
    /**
     * Stored on its own and never computed here, so it need not equal saleMoney minus returnMoney.
     */
    private double netSaleMoney;
    private double returnMoney;
    public double getSaleMoney() {
        return saleMoney;
    }
    public void setSaleMoney(double saleMoney) {
        this.saleMoney = saleMoney;
    }
    public double getNetSaleMoney() {
        return netSaleMoney;
    }
    public void setNetSaleMoney(double netSaleMoney) {
        this.netSaleMoney = netSaleMoney;
    }
    public double getReturnMoney() {
        return returnMoney;
    }
    public void setReturnMoney(double returnMoney) {
        this.returnMoney = returnMoney;
    }
    
}
