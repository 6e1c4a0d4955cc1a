/*
 * Groups an order's goods by shipment. It holds a list of packages, each pairing its items with
 * logistics info, plus one separate package for items that have not been sent yet.
 * OrderPackageInfo is a static nested Serializable class, so it can be built and serialized
 * without an outer instance. All accessors are plain, and either field may be null when not set.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import java.io.Serializable;
import java.util.List;

/**
 * Description：待发货和待收货的订单数据
 */
public class LogistcsOrderBo extends BaseObject {
    /**
     * Fixed serialization id for the outer class; changing it breaks reading of instances
     * serialized before the change.
     */
    private static final long serialVersionUID = -2349316103761350869L;

    private List<OrderPackageInfo> orderPackageInfoList;

    private OrderPackageInfo waitSendPackageInfo;//待发货的商品列表

    public List<OrderPackageInfo> getOrderPackageInfoList() {
        return orderPackageInfoList;
    }

    public void setOrderPackageInfoList(List<OrderPackageInfo> orderPackageInfoList) {
        this.orderPackageInfoList = orderPackageInfoList;
    }

    public OrderPackageInfo getWaitSendPackageInfo() {
        return waitSendPackageInfo;
    }

    public void setWaitSendPackageInfo(OrderPackageInfo waitSendPackageInfo) {
        this.waitSendPackageInfo = waitSendPackageInfo;
    }

    /**
     * Static nested class that needs no LogistcsOrderBo instance, with its own serialization id
     * fixed at 1.
     */
    public static class OrderPackageInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<OrderItemBo> orderItemBoList;//已发货的商品列表

        private LogisticsBo logisticsBo;//物流信息

        public List<OrderItemBo> getOrderItemBoList() {
            return orderItemBoList;
        }

        public void setOrderItemBoList(List<OrderItemBo> orderItemBoList) {
            this.orderItemBoList = orderItemBoList;
        }

        public LogisticsBo getLogisticsBo() {
            return logisticsBo;
        }

        public void setLogisticsBo(LogisticsBo logisticsBo) {
            this.logisticsBo = logisticsBo;
        }
    }

}
