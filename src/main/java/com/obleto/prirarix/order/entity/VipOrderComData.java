/*
 * Wraps a list of OrderItemBo under data, without the BaseYJBo base and with no null fallback in
 * getData.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.util.List;

public class VipOrderComData {
    private List<OrderItemBo> data;

    public List<OrderItemBo> getData() {
        return data;
    }

    public void setData(List<OrderItemBo> data) {
        this.data = data;
    }
}
