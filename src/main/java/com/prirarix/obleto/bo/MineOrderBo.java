/*
 * Public order-count fields with no logic; todayOrder is a double and two counts are strings.
 */
package com.prirarix.obleto.bo;

/**
 * 我的订单
 */

public class MineOrderBo {
    public double todayOrder;
    public int waitPayCount;
    public int unDeliverCount;
    public int waitReceiveCount;
    public int waitCommentCount;
    public int afterSaleCount;
    public String footPrintCount;
    public String collectCount;
}
