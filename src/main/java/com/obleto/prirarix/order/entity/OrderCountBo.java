package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Reply to the shop's order-count request: its orders by status, the goods waiting for a review
 * and today's orders, named as the "me" tab's MineOrderBo names them.
 */
public class OrderCountBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int waitPayCount, unDeliverCount, waitReceiveCount, waitCommentCount;
        public double todayOrder;
    }
}
