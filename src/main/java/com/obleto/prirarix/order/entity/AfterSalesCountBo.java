package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Reply to the request for the number of after-sales under way.
 */
public class AfterSalesCountBo extends BaseYJBo {
    private int data;

    public int getData() {
        return data;
    }
}
