/*
 * Pairs an int code with an OrderBo and an optional pre-sale flag. The EVENTTYPECODE_ constants
 * supply the values 1 to 7. The class itself never compares fromType against them.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import com.obleto.prirarix.personalized.bo.OrderBo;

public class OrderEventBo {
    /**
     * 删除 订单
     */
    public static final int EVENTTYPECODE_ORDERDELETE = 1;

    /**
     * 提醒 订单
     */
    public static final int EVENTTYPECODE_ORDERRMINDER =2 ;
    /**
     * 刷新订单
     */
    public static final int EVENTTYPECODE_ORDERREFRESH = 3;
    /**
     * 刷新订单--定成
     */
    public static final int EVENTTYPECODE_EARNESTREFRESH=4;

    /**
     * 订单确认收货--刷新支付列表
     */
    public static final int EVENTTYPECODE_ORDERCONFIRMRECEIPTREFRESH =5;

    /**
     * 取消订单
     */
    public static final int EVENTTYPECODE_ORDERCANCEL =6;

    /**
     * 提醒发货
     */
    public static final int EVENTTYPECODE_ORDERREMINDWITHTEL =7;


    private int fromType;
    private OrderBo orderBo;
    /**
     * Public, and false unless the three-argument constructor sets it.
     */
    public boolean isPreSaleOrder;
    public OrderEventBo(int fromType, OrderBo orderBo) {
        this.fromType = fromType;
        this.orderBo = orderBo;
    }

    public OrderEventBo(int fromType, OrderBo orderBo, boolean isPreSaleOrder) {
        this.fromType = fromType;
        this.orderBo = orderBo;
        this.isPreSaleOrder = isPreSaleOrder;
    }

    public int getFromType() {
        return fromType;
    }

    /**
     * Replaces a null order with a new empty OrderBo and keeps it. Callers therefore never get
     * null, and repeated calls return the same object.
     */
    public OrderBo getOrderBo() {
        if (orderBo == null) {
            orderBo = new OrderBo();
        }
        return orderBo;
    }
}
