/*
 * Pairs an order with an address string; the constructor takes the order first and the address
 * second.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.personalized.bo.OrderBo;

public class ChangeAddressEventBo {

    public String defaultAddress;
    public OrderBo orderBo;

    public ChangeAddressEventBo(OrderBo orderBo, String addressStr) {
        this.defaultAddress = addressStr;
        this.orderBo = orderBo;
    }
}
