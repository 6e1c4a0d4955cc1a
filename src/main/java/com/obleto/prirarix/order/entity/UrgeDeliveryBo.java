/*
 * BaseYJBo response for a delivery reminder; data holds an order id, a special id and two lists of
 * per-item reminder results.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class UrgeDeliveryBo extends BaseYJBo{
    public ReminderBo data;

    /**
     * Non-static inner class, so creating one needs an enclosing UrgeDeliveryBo, for example
     * outer.new ReminderItemInfoResponse().
     */
    public class ReminderItemInfoResponse{
        public String subOrderId;
        public String dateHandleResult;
        public String statusMsg;
        public String itemImg;
        public String itemName;
        public String itemId;
    }
    public class ReminderBo{
        public String orderId;
        public String specialId; // 专题Id
        public List<ReminderItemInfoResponse> workOrderList;
        public List<ReminderItemInfoResponse> otherList;

    }

}
