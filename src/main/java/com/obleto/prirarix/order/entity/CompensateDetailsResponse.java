/*
 * Wraps a single CompensateOrderItem as the data field of a BaseYJBo; the field stays null until
 * set.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CompensateDetailsResponse extends BaseYJBo {

    private CompensateOrderItem data;

    public CompensateOrderItem getData() {
        return data;
    }

    public void setData(CompensateOrderItem data) {
        this.data = data;
    }
}
