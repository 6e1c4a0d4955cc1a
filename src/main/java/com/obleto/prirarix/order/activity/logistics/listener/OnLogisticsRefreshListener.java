/*
 * Single callback that receives a logistic code together with an order id.
 */
package com.obleto.prirarix.order.activity.logistics.listener;

/**
 * 物流详情信息刷新回调
 */

public interface OnLogisticsRefreshListener {
    void onRefresh(String logisticCode, String orderId);
}
