/*
 * Holds a payment result: the item names, the order id and the amount paid. There are only
 * getters, so the fields read null or 0.0 unless filled from outside these methods.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.List;

public class PayResultBo implements Serializable {
    private static final long serialVersionUID = -3513551414222761586L;
    private List<String> itemNames;
    private String orderId;
    private double payMoney;

    public List<String> getItemNames() {
        return itemNames;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayMoney() {
        return payMoney;
    }


}
