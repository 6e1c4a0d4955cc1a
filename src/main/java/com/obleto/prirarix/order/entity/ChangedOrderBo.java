package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ChangedOrderBo extends BaseYJBo {

    // the response data is the order id
    private String data;

    /**
     * Returns data as is, which is null if the response carried none.
     */
    public String getOrderId() {
        return data;
    }
}
