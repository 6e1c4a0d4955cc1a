/*
 * Response for an after-sales order list. It exposes the total count, the list of after-sales
 * entries, and two integer flags, one of which is read as a boolean.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class BaseAfterSalesBo extends BaseYJBo{
    /**
     * 总售后订单数
     */
    private int totalCount;

    /**
     * 售后订单列表
     */
    private List<AfterSalesBo> returns;

    /**
     * 0：否
     * 1：是
     */
    private int hasCold;

    private int isCold;

    public int getTotalCount() {
        return totalCount;
    }

    public List<AfterSalesBo> getReturns() {
        return returns;
    }

    /**
     * True only when hasCold is exactly 1. Any other value, including 2 or a negative number,
     * gives false.
     */
    public boolean getHasCold() {
        return hasCold == 1;
    }

    /**
     * Returned as the raw int, with no conversion to a boolean.
     */
    public int getIsCold() {
        return isCold;
    }
}
