/*
 * Pairs an OrderBo with a default-address String in two public mutable fields, both set by the
 * constructor.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.personalized.bo.OrderBo;

public class ChangeAddressEventBo {

    public String defaultAddress;
    public OrderBo orderBo;

    public ChangeAddressEventBo(OrderBo orderBo, String defaultAddress){
        this.defaultAddress = defaultAddress;
        this.orderBo = orderBo;
    }
}
