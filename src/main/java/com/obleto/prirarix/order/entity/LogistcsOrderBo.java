/*
 * Holds the package breakdown for the logistics tracking view. It keeps a list of OrderPackageInfo
 * entries and a separate waitSendPackageInfo entry. Each entry pairs a LogisticsBo with the
 * OrderItemBo entries it covers, along with a few display flags and texts. Callers read the list
 * and the single entry independently, and nothing here links them. Only getOrderItemBoList
 * substitutes a value for a null field.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * function:物流追踪页 商品拆分 待发货信息可以展示对应的物流动画与信息
 */

public class LogistcsOrderBo extends BaseYJBo {
    /**
     * serialVersionUID : -2349316103761350869L
     */
    private static final long serialVersionUID = -2349316103761350869L;

    /**
     * Unlike the item list inside each package, this list has no null guard, so the getter returns
     * null unless the field was filled.
     */
    private List<OrderPackageInfo> orderPackageInfoList;

    public List<OrderPackageInfo> getOrderPackageInfoList() {
        return orderPackageInfoList;
    }

    /**
     * Data for one package; its boolean flags read false and its strings read null when nothing
     * was set.
     */
    public static class OrderPackageInfo implements Serializable{
        private static final long serialVersionUID = 1L;

        // 是否开通 定位系统
        private boolean openButton;

        // 是否开通在线客服入口
        private boolean kfSwitch;
        // 客服h5 地址
        private String kfH5Url;
        // 文案
        private String msg;
        // 物流信息
        private LogisticsBo logisticsBo;

        private List<OrderItemBo> orderItemBoList;

        public boolean isOpenButton() {
            return openButton;
        }

        public boolean isKfSwitch() {
            return kfSwitch;
        }

        public String getKfH5Url() {
            return kfH5Url;
        }

        public String getMsg() {
            return msg;
        }

        public LogisticsBo getLogisticsBo() {
            return logisticsBo;
        }

        public void setLogisticsBo(LogisticsBo logisticsBo) {
            this.logisticsBo = logisticsBo;
        }

        public List<OrderItemBo> getOrderItemBoList() {
            // Lazily creates and stores an empty list. Later calls return the same instance, so
            // items a caller adds to it are kept; a list passed to setOrderItemBoList is returned
            // as is.
            if(orderItemBoList == null){
                orderItemBoList = new ArrayList<>();
            }
            return orderItemBoList;
        }

        public void setOrderItemBoList(List<OrderItemBo> orderItemBoList) {
            this.orderItemBoList = orderItemBoList;
        }

        public boolean isDelayShow() {
            return delayShow;
        }

        // 商品过多 延迟展示动态
        private boolean delayShow;
    }

    public OrderPackageInfo getWaitSendPackageInfo() {
        return waitSendPackageInfo;
    }

    /**
     * Held apart from orderPackageInfoList and null unless setWaitSendPackageInfo or other filling
     * supplied one.
     */
    private OrderPackageInfo waitSendPackageInfo;

    public void setOrderPackageInfoList(List<OrderPackageInfo> orderPackageInfoList) {
        this.orderPackageInfoList = orderPackageInfoList;
    }

    public void setWaitSendPackageInfo(OrderPackageInfo waitSendPackageInfo) {
        this.waitSendPackageInfo = waitSendPackageInfo;
    }
}
